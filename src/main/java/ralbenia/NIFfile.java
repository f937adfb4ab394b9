package ralbenia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A whole NIF file: header facts, the blocks (NIFblock) and the roots. Reads and writes
 * NIF 4.0.0.2 (Morrowind, game 3) and 20.0.0.4 / 20.0.0.5 (Oblivion, game 4).
 *
 * Blocks are addressed by their index ("adress"). Named values (Get/Set...Value) take the field
 * names of the format description, and the editor's own IDs that the panels use.
 */
public class NIFfile implements Serializable
{
  File file;
  /** 3 Morrowind, 4 Oblivion */
  int game = 4;
  int version = 0x14000005;
  int userversion = 11;
  int bsversion = 11;
  String author = "";
  String processscript = "";
  String exportscript = "";
  ArrayList<NIFblock> blocks = new ArrayList<NIFblock>();
  int[] roots = new int[0];
  /** parent of each block, made by RebuildData; -1 for none */
  int[] parents = new int[0];
  /** The havok shape type that the insert combos offer: 0 box, 1 sphere, 2 capsule */
  public int hvk_ins_preselect;

  public NIFfile()
  {
  }

  public void SetFile(File f)
  {
    file = f;
  }

  public File GetFile()
  {
    return file;
  }

  // ---------------------------------------------------------------- reading

  /**
   * Reads the file given by SetFile. Sets NibleMainFrame.Activemode to the file's game before the
   * blocks are parsed. On any failure this object and the game mode are left as they were.
   */
  public void ReadFile() throws IOException
  {
    byte[] bytes = Files.readAllBytes(file.toPath());
    int oldmode = NibleMainFrame.Activemode;
    NifBinary bin = new NifBinary();
    bin.dataarray = bytes;
    int nl = -1;
    for (int i = 0; i < Math.min(bytes.length, 80); i++) {
      if (bytes[i] == '\n') {
        nl = i;
        break;
      }
    }
    String line = nl < 0 ? "" : new String(bytes, 0, nl, "ISO-8859-1");
    if (!line.startsWith("NetImmerse File Format") && !line.startsWith("Gamebryo File Format"))
      throw new IOException(file.getName() + " is not a NIF file");
    bin.SetPointer(nl + 1);
    int newgame;
    int newversion;
    int newuser = 0;
    int newbs = 0;
    String[] scripts = {"", "", ""};
    ArrayList<NIFblock> newblocks = new ArrayList<NIFblock>();
    int[] newroots;
    int blockno = -1;
    String type = "";
    try {
      newversion = bin.fetchint();
      if (newversion == 0x04000002) newgame = 3;
      else if (newversion == 0x14000004 || newversion == 0x14000005) newgame = 4;
      else throw new IOException(file.getName() + ": NIF version " + versionstring(newversion) + " is not supported (only 4.0.0.2, 20.0.0.4 and 20.0.0.5)");
      NibleMainFrame.Activemode = newgame;
      int count;
      String[] types = null;
      int[] typeindex = null;
      if (newgame == 3) {
        count = bin.fetchint();
      }
      else {
        bin.fetchbyte();
        newuser = bin.fetchint();
        count = bin.fetchint();
        if (newuser >= 3) {
          newbs = bin.fetchint();
          for (int i = 0; i < 3; i++) scripts[i] = bin.fetchString(true).text();
        }
        int ntypes = bin.fetchshort();
        types = new String[ntypes];
        for (int i = 0; i < ntypes; i++) types[i] = bin.fetchString().text();
        typeindex = bin.fetchShortArray(count);
        int groups = bin.fetchint();
        bin.fetchIntArray(groups);
      }
      if (count < 0 || count > bytes.length) throw new IOException(file.getName() + " is damaged: " + count + " blocks");
      for (blockno = 0; blockno < count; blockno++) {
        type = newgame == 3 ? bin.fetchString().text() : types[typeindex[blockno]];
        if (!NIFblock.isKnowntype(type))
          throw new IOException(file.getName() + ": block " + blockno + " has the unknown block type \"" + type + "\"");
        newblocks.add(NIFblock.read(type, bin));
      }
      blockno = -1;
      int nroots = bin.fetchint();
      if (nroots < 0 || nroots > count) throw new IOException(file.getName() + " is damaged: " + nroots + " roots");
      newroots = bin.fetchIntArray(nroots);
      if (bin.GetPointer() != bytes.length)
        throw new IOException(file.getName() + " is damaged: data after the footer");
    }
    catch (IOException e) {
      NibleMainFrame.Activemode = oldmode;
      throw e;
    }
    catch (RuntimeException e) {
      NibleMainFrame.Activemode = oldmode;
      String where = blockno >= 0 ? " in block " + blockno + " (" + type + ")" : "";
      if (e instanceof IllegalArgumentException && e.getMessage() != null)
        throw new IOException(file.getName() + ": " + e.getMessage() + where);
      throw new IOException(file.getName() + " is cut short or damaged" + where);
    }
    game = newgame;
    version = newversion;
    userversion = newuser;
    bsversion = newbs;
    author = scripts[0];
    processscript = scripts[1];
    exportscript = scripts[2];
    blocks = newblocks;
    roots = newroots;
    RebuildData();
  }

  static String versionstring(int v)
  {
    return ((v >> 24) & 255) + "." + ((v >> 16) & 255) + "." + ((v >> 8) & 255) + "." + (v & 255);
  }

  // ---------------------------------------------------------------- writing

  /**
   * Writes the model in its game's layout to the given file, which becomes the file's path.
   */
  public void WriteFile(File f) throws IOException
  {
    byte[] data = GetBytes();
    FileOutputStream out = new FileOutputStream(f);
    try {
      out.write(data);
    }
    finally {
      out.close();
    }
    file = f;
  }

  /**
   * The whole file as bytes, in its game's layout.
   */
  public byte[] GetBytes() throws IOException
  {
    int oldmode = NibleMainFrame.Activemode;
    NibleMainFrame.Activemode = game;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      NifBinary head = new NifBinary();
      if (game == 3) {
        version = 0x04000002;
        head.Append(("NetImmerse File Format, Version 4.0.0.2\n").getBytes("ISO-8859-1"));
        head.Append(version);
        head.Append(blocks.size());
      }
      else {
        if (version != 0x14000004) version = 0x14000005;
        if (userversion < 3) userversion = 11;
        if (bsversion == 0) bsversion = 11;
        head.Append(("Gamebryo File Format, Version " + versionstring(version) + "\n").getBytes("ISO-8859-1"));
        head.Append(version);
        head.Append((byte) 1);
        head.Append(userversion);
        head.Append(blocks.size());
        head.Append(bsversion);
        head.Append(new NIF_String(author, true));
        head.Append(new NIF_String(processscript, true));
        head.Append(new NIF_String(exportscript, true));
        ArrayList<String> types = new ArrayList<String>();
        int[] index = new int[blocks.size()];
        for (int i = 0; i < blocks.size(); i++) {
          String t = blocks.get(i).blocktype;
          if (!types.contains(t)) types.add(t);
          index[i] = types.indexOf(t);
        }
        head.AppendShort(types.size());
        for (int i = 0; i < types.size(); i++) head.Append(new NIF_String(types.get(i)));
        head.AppendShort(index);
        head.Append(0);
      }
      out.write(head.deliver());
      for (int i = 0; i < blocks.size(); i++) {
        NifBinary b = new NifBinary();
        if (game == 3) b.Append(new NIF_String(blocks.get(i).blocktype));
        blocks.get(i).write(b);
        out.write(b.deliver());
      }
      NifBinary foot = new NifBinary();
      foot.Append(roots.length);
      foot.Append(roots);
      out.write(foot.deliver());
      return out.toByteArray();
    }
    finally {
      NibleMainFrame.Activemode = oldmode;
    }
  }

  // ---------------------------------------------------------------- blocks and links

  public int getblockcount()
  {
    return blocks.size();
  }

  public NIFblock GetBlock(int adress)
  {
    return blocks.get(adress);
  }

  public void Setblock(int adress, NIFblock block)
  {
    blocks.set(adress, block);
  }

  /**
   * Appends a block and returns its address.
   */
  public int addblock(NIFblock block)
  {
    blocks.add(block);
    return blocks.size() - 1;
  }

  public boolean isvalid(int adress)
  {
    return adress >= 0 && adress < blocks.size();
  }

  public String getBlocktypestring(int adress)
  {
    if (!isvalid(adress)) return "";
    return blocks.get(adress).blocktype;
  }

  public String getBlockname(int adress)
  {
    if (!isvalid(adress)) return "";
    return blocks.get(adress).getstring("Name");
  }

  /**
   * Re-derives the parent of every block from the links; never renumbers blocks.
   */
  public void RebuildData()
  {
    parents = new int[blocks.size()];
    java.util.Arrays.fill(parents, -1);
    for (int i = 0; i < blocks.size(); i++) {
      if (blocks.get(i) == null) continue;
      int[] refs = blocks.get(i).GetRefs();
      for (int j = 0; j < refs.length; j++)
        if (isvalid(refs[j]) && parents[refs[j]] == -1 && refs[j] != i) parents[refs[j]] = i;
    }
  }

  /**
   * The block that owns this one through any of its links (child, property, data, controller,
   * extra data, collision, effect, ...); -1 for a root or an unlinked block.
   */
  public int getparent(int adress)
  {
    if (parents.length != blocks.size()) RebuildData();
    if (adress < 0 || adress >= parents.length) return -1;
    return parents[adress];
  }

  /**
   * Runs every link of every block, and the roots, through the function.
   */
  void walkalllinks(NIFblock.Linkfunction function)
  {
    for (int i = 0; i < blocks.size(); i++) blocks.get(i).walklinks(function);
    for (int i = 0; i < roots.length; i++) roots[i] = function.link(roots[i], false);
  }

  /**
   * Inserts count empty slots at pos and moves every link at or above pos along.
   */
  public void makegap(final int pos, final int count)
  {
    walkalllinks(new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        return target >= pos ? target + count : target;
      }
    });
    for (int i = 0; i < count; i++) blocks.add(pos, null);
    RebuildData();
  }

  /**
   * Removes the given blocks and renumbers every remaining link; links to a removed block become
   * -1 (none), and roots that are removed are dropped.
   */
  public void removeblocks(boolean[] remove)
  {
    final int[] newindex = new int[blocks.size()];
    ArrayList<NIFblock> kept = new ArrayList<NIFblock>();
    for (int i = 0; i < blocks.size(); i++) {
      if (remove[i]) newindex[i] = -1;
      else {
        newindex[i] = kept.size();
        kept.add(blocks.get(i));
      }
    }
    blocks = kept;
    NIFblock.Linkfunction renumber = new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        return target >= 0 && target < newindex.length ? newindex[target] : target;
      }
    };
    for (int i = 0; i < blocks.size(); i++) blocks.get(i).walklinks(renumber);
    ArrayList<Integer> newroots = new ArrayList<Integer>();
    for (int i = 0; i < roots.length; i++) {
      int r = renumber.link(roots[i], false);
      if (r >= 0) newroots.add(Integer.valueOf(r));
    }
    roots = new int[newroots.size()];
    for (int i = 0; i < roots.length; i++) roots[i] = newroots.get(i).intValue();
    RebuildData();
  }

  /**
   * The blocks that the roots reach through owned links (Refs).
   */
  public boolean[] reachable()
  {
    boolean[] seen = new boolean[blocks.size()];
    java.util.ArrayDeque<Integer> todo = new java.util.ArrayDeque<Integer>();
    for (int i = 0; i < roots.length; i++) {
      if (isvalid(roots[i]) && !seen[roots[i]]) {
        seen[roots[i]] = true;
        todo.add(Integer.valueOf(roots[i]));
      }
    }
    while (!todo.isEmpty()) {
      int b = todo.poll().intValue();
      if (blocks.get(b) == null) continue;
      int[] refs = blocks.get(b).GetRefs();
      for (int j = 0; j < refs.length; j++) {
        if (isvalid(refs[j]) && !seen[refs[j]]) {
          seen[refs[j]] = true;
          todo.add(Integer.valueOf(refs[j]));
        }
      }
    }
    return seen;
  }

  /**
   * Takes the block out of every owned link list or link of its parent (children, sub shapes,
   * properties, effects, ...). The block itself stays until unlinked blocks are removed.
   */
  public void CutNodeLink(int child)
  {
    int parent = getparent(child);
    if (parent < 0) return;
    unlink(parent, child);
    RebuildData();
  }

  /**
   * Removes every owned link from block parent to block child: list entries are dropped, single
   * links become -1.
   */
  public void unlink(int parent, final int child)
  {
    blocks.get(parent).walklinks(new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        return (!ptr && target == child) ? NIFblock.DROP : target;
      }
    });
  }

  /** Links child as the first entry of the parent's Children. */
  public void LinkFirstChild(int parent, int child)
  {
    int[] list = blocks.get(parent).getints("Children");
    int[] out = new int[list.length + 1];
    out[0] = child;
    System.arraycopy(list, 0, out, 1, list.length);
    blocks.get(parent).set("Children", out);
    RebuildData();
  }

  /** Links child as the last entry of the parent's Children. */
  public void LinkLastChild(int parent, int child)
  {
    appendlink(parent, "Children", child);
    RebuildData();
  }

  /** Appends a link to a link list field. */
  public void appendlink(int block, String name, int target)
  {
    int[] list = blocks.get(block).getints(name);
    int[] out = java.util.Arrays.copyOf(list, list.length + 1);
    out[list.length] = target;
    blocks.get(block).set(name, out);
  }

  // ---------------------------------------------------------------- names and lists

  /** The editor's own type number (see the table in getBlocktype) */
  public int getBlocktype(int adress)
  {
    return 0; // TODO
  }

  /** The first node (NiNode or a type derived from it) with the name; -1 for none */
  public int FindNodebyName(String name)
  {
    int[] nodes = BaseNodeList();
    for (int i = 0; i < nodes.length; i++)
      if (getBlockname(nodes[i]).equals(name)) return nodes[i];
    return -1;
  }

  /** The names of the nodes, in block order */
  public String[] GetNodeNamelist()
  {
    return GetNodeNamelist(BaseNodeList());
  }

  public String[] GetNodeNamelist(int[] adresses)
  {
    String[] names = new String[adresses.length];
    for (int i = 0; i < adresses.length; i++) names[i] = getBlockname(adresses[i]);
    return names;
  }

  /** The nodes (NiNode and the types derived from it), in block order */
  public int[] BaseNodeList()
  {
    return blocksof("NiNode");
  }

  /** The shapes (NiGeometry and the types derived from it), in block order */
  public int[] BaseShapeList()
  {
    return blocksof("NiGeometry");
  }

  private int[] blocksof(String type)
  {
    int[] list = new int[blocks.size()];
    int n = 0;
    for (int i = 0; i < blocks.size(); i++)
      if (blocks.get(i) != null && blocks.get(i).isa(type)) list[n++] = i;
    return java.util.Arrays.copyOf(list, n);
  }

  /**
   * Turns every link (and root) to the block translist[0][i] into one to translist[1][i], for
   * the first count entries whose translist[1][i] is not -1. Empty slots (makegap) are skipped.
   */
  public void remapbones(final int[][] translist, final int count)
  {
    NIFblock.Linkfunction remap = new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        for (int i = 0; i < count; i++)
          if (translist[0][i] == target && translist[1][i] != -1) return translist[1][i];
        return target;
      }
    };
    for (int i = 0; i < blocks.size(); i++)
      if (blocks.get(i) != null) blocks.get(i).walklinks(remap);
    for (int i = 0; i < roots.length; i++) roots[i] = remap.link(roots[i], false);
  }

  public int getDatablockLink(int adress)
  {
    return -1; // TODO
  }

  public int getSinglePropLink(int adress)
  {
    return -1; // TODO
  }

  public int[] GetIntList(String ID)
  {
    if (ID.equals("HavokCOs")) return blocksof("bhkNiCollisionObject", null);
    return new int[0]; // TODO
  }

  /** The addresses of the blocks of one or two types (or types derived from them), in file order */
  int[] blocksof(String type, String type2)
  {
    ArrayList<Integer> list = new ArrayList<Integer>();
    for (int i = 0; i < blocks.size(); i++)
      if (blocks.get(i) != null && (blocks.get(i).isa(type) || (type2 != null && blocks.get(i).isa(type2))))
        list.add(Integer.valueOf(i));
    int[] out = new int[list.size()];
    for (int i = 0; i < out.length; i++) out[i] = list.get(i).intValue();
    return out;
  }

  // ---------------------------------------------------------------- named values

  /**
   * The editor's IDs that name a plain field under another name: {block type or a type it derives
   * from, ID, field name}. IDs not listed here are field names themselves.
   */
  static final String[][] ALIASES = {
    // ---- general (names, transforms, geometry, material, textures)
    // ---- skin
    {"NiSkinInstance", "Bonelist", "Bones"},
    {"NiAVObject", "rotationmatrix", "Rotation"},
    // ---- particles, controllers and keys
    // ---- havok
    {"bhkRigidBody", "HvkMass", "Mass"},
    {"bhkRigidBody", "HvkFriction", "Friction"},
    {"bhkRigidBody", "HvkPenDepth", "Penetration Depth"},
    {"bhkRigidBody", "HvkRestitution", "Restitution"},
    {"bhkRigidBody", "Hvklindamp", "Linear Damping"},
    {"bhkRigidBody", "Hvkangdamp", "Angular Damping"},
    {"bhkRigidBody", "HvkCenter", "Center"},
    {"bhkWorldObject", "HvkBoxColor", "Layer"},
    {"bhkCapsuleShape", "hvk_capsuleradius", "Radius"},
    {"bhkCapsuleShape", "hvk_Capsuleend1", "First Point"},
    {"bhkCapsuleShape", "hvk_Capsuleend2", "Second Point"},
    {"bhkListShape", "Childlist", "Sub Shapes"},
    {"NiAVObject", "HavokCOs", "Collision Object"},
  };

  /** The field that an ID names in the given block */
  String fieldname(int adress, String ID)
  {
    NIFblock b = GetBlock(adress);
    for (int i = 0; i < ALIASES.length; i++)
      if (ALIASES[i][1].equals(ID) && b.isa(ALIASES[i][0])) return ALIASES[i][2];
    return ID;
  }

  public int GetIntValue(int adress, String ID)
  {
    if (ID.equals("ins_preselect")) return hvk_ins_preselect;
    return GetBlock(adress).getint(fieldname(adress, ID));
  }

  public void SetIntValue(int adress, String ID, int value)
  {
    if (ID.equals("ins_preselect")) {
      hvk_ins_preselect = value;
      return;
    }
    // the havok layer is kept twice: in the body's filter and in its rigid body info
    if (ID.equals("HvkBoxColor") && GetBlock(adress).has("Info Layer")) GetBlock(adress).setint("Info Layer", value);
    // a collision object points back at the node that owns it
    if (ID.equals("HavokCOs") && isvalid(value) && GetBlock(value).has("Target")) GetBlock(value).setint("Target", adress);
    GetBlock(adress).setint(fieldname(adress, ID), value);
  }

  public float GetFloatValue(int adress, String ID)
  {
    return GetBlock(adress).getfloat(fieldname(adress, ID));
  }

  public void SetFloatValue(int adress, String ID, float value)
  {
    // one radius for the cylinder and both caps
    if (ID.equals("hvk_capsuleradius") && GetBlock(adress).has("Radius 1")) {
      GetBlock(adress).setfloat("Radius 1", value);
      GetBlock(adress).setfloat("Radius 2", value);
    }
    GetBlock(adress).setfloat(fieldname(adress, ID), value);
  }

  public boolean GetBoolValue(int adress, String ID)
  {
    return GetBlock(adress).getint(fieldname(adress, ID)) != 0;
  }

  public void SetBoolValue(int adress, String ID, boolean value)
  {
    GetBlock(adress).setint(fieldname(adress, ID), value ? 1 : 0);
  }

  public String GetStringValue(int adress, String ID)
  {
    return GetBlock(adress).getstring(fieldname(adress, ID));
  }

  public void SetStringValue(int adress, String ID, String value)
  {
    GetBlock(adress).set(fieldname(adress, ID), value);
  }

  public Vectorxf GetVectValue(int adress, String ID)
  {
    // a transform shape's Matrix44 taken apart: translation, rotation in degrees, scale per axis
    Vectorxf transform = (Vectorxf) GetBlock(adress).get("Transform");
    if (transform != null && ID.equals("hvk_trans")) return NifIO.RM44_gettranslation(transform);
    if (transform != null && ID.equals("hvk_rot")) return NifIO.RM44_rotation(transform);
    if (transform != null && ID.equals("hvk_scale")) return NifIO.RM44_Getkoordscale(transform);
    return (Vectorxf) GetBlock(adress).get(fieldname(adress, ID));
  }

  public void SetVectValue(int adress, String ID, Vectorxf value)
  {
    Vectorxf transform = (Vectorxf) GetBlock(adress).get("Transform");
    if (transform != null && ID.equals("hvk_trans")) {
      NifIO.RM44_Settranslation(transform, value);
      return;
    }
    if (transform != null && ID.equals("hvk_rot")) {
      NifIO.RM44_SetRotation(transform, value);
      return;
    }
    if (transform != null && ID.equals("hvk_scale")) {
      NifIO.RM44_SetScale(transform, value);
      return;
    }
    GetBlock(adress).set(fieldname(adress, ID), value);
  }

  public NIF_Key[] GetKeyarrayValue(int adress, String ID)
  {
    return (NIF_Key[]) GetBlock(adress).get(fieldname(adress, ID));
  }

  public void SetKeyarrayValue(int adress, String ID, NIF_Key[] keys)
  {
    GetBlock(adress).set(fieldname(adress, ID), keys);
  }

  public int[] GetIntArrayValue(int adress, String ID)
  {
    // the shapes a collision mesh can be made from, from the whole file
    if (ID.equals("Shapelist")) return blocksof("NiTriShape", "NiTriStrips");
    return GetBlock(adress).getints(fieldname(adress, ID));
  }

  public void DoFunction(int adress, String ID)
  {
    // TODO
  }

  // ---------------------------------------------------------------- textures

  public int[] GetTextureBlocks()
  {
    return new int[0]; // TODO
  }

  public int[][] GettextureBlocks()
  {
    return new int[0][2]; // TODO
  }

  public void insertNewtextureSource(int adress)
  {
    // TODO
  }

  public void insertGlowtexture(int adress)
  {
    // TODO
  }

  public void InsertGlowTextureLink(int adress, int source)
  {
    // TODO
  }

  public void DeleteGlowTexturelink(int adress)
  {
    // TODO
  }

  // ---------------------------------------------------------------- geometry

  public void MultiplyPositions(int adress, float[] factors)
  {
    // TODO
  }

  public void BakeCoordinates(int shape)
  {
    // TODO
  }

  public boolean GetVcolPresent(int adress)
  {
    return GetBlock(adress).getint("Has Vertex Colors") != 0;
  }

  public void RemoveVertexColors(int adress)
  {
    GetBlock(adress).RemoveVertexColors();
  }

  public void GreyVertexColors(int adress)
  {
    // TODO
  }

  public void TintVertexColors(int adress, float[] color)
  {
    // TODO
  }
}
