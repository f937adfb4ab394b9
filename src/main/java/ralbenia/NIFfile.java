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
        if (bin.GetPointer() > bytes.length) throw new IOException(file.getName() + " is cut short in block " + blockno);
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
        try {
          blocks.get(i).write(b);
        }
        catch (RuntimeException e) {
          throw new IOException("block " + i + " (" + blocks.get(i).blocktype + ") cannot be written in "
              + (game == 3 ? "a Morrowind" : "an Oblivion") + " file; remove it first");
        }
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
      // a slot that makegap opened stays empty until Setblock fills it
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
    for (int i = 0; i < blocks.size(); i++) if (blocks.get(i) != null) blocks.get(i).walklinks(function);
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

  // ---------------------------------------------------------------- node and tree operations

  /** Block types that Morrowind has and Oblivion lacks */
  static final String[] MWONLY = {
    "RootCollisionNode", "NiBSAnimationNode", "NiBSParticleNode", "AvoidNode", "NiAutoNormalParticles",
    "NiAutoNormalParticlesData", "NiRotatingParticles", "NiRotatingParticlesData", "NiParticleSystemController",
    "NiBSPArrayController", "NiGravity", "NiParticleGrowFade", "NiParticleColorModifier", "NiParticleRotation",
    "NiPlanarCollider", "NiSphericalCollider"};
  /** Block types that Oblivion has and Morrowind lacks, besides bhk*, hk*, BS*, NiPSys* and interpolators */
  static final String[] OBONLY = {
    "NiParticleSystem", "NiControllerManager", "NiControllerSequence", "NiStringPalette",
    "NiDefaultAVObjectPalette", "NiMultiTargetTransformController", "NiTransformController", "NiTransformData"};

  /** Whether the game (3 Morrowind, 4 Oblivion) has blocks of this type */
  public static boolean gamehas(int game, String type)
  {
    if (game == 3) {
      if (type.startsWith("bhk") || type.startsWith("hk") || type.startsWith("BS") || type.startsWith("NiPSys")
          || type.endsWith("Interpolator")) return false;
      return !java.util.Arrays.asList(OBONLY).contains(type);
    }
    return !java.util.Arrays.asList(MWONLY).contains(type);
  }

  /** A new block with default values in this file's layout */
  public NIFblock createblock(String type)
  {
    int oldmode = NibleMainFrame.Activemode;
    NibleMainFrame.Activemode = game;
    try {
      return NIFblock.create(type);
    }
    finally {
      NibleMainFrame.Activemode = oldmode;
    }
  }

  /**
   * Gives the block another type of the same family (NiNode and NiBillboardNode, ...): the fields
   * both types have keep their values, and every link to and from it stays.
   */
  public void changetype(int adress, String type)
  {
    NIFblock old = blocks.get(adress);
    NIFblock changed = createblock(type);
    for (String name : new ArrayList<String>(changed.fields.keySet()))
      if (old.has(name)) changed.set(name, old.get(name));
    blocks.set(adress, changed);
  }

  /**
   * Detaches the block from its parent, as CutNodeLink. An extra data block in a Morrowind Extra
   * Data chain leaves the chain, and the blocks after it stay in the chain.
   */
  public void detach(int adress)
  {
    int parent = getparent(adress);
    if (parent < 0) return;
    NIFblock p = blocks.get(parent);
    String field = p.isa("NiExtraData") ? "Next Extra Data" : "Extra Data";
    if (game == 3 && blocks.get(adress).isa("NiExtraData") && p.getint(field) == adress) {
      p.setint(field, blocks.get(adress).getint("Next Extra Data"));
      blocks.get(adress).setint("Next Extra Data", -1);
      RebuildData();
    }
    else CutNodeLink(adress);
  }

  /** The link lists through which a block can hang below its parent and its grandparent */
  static final String[] MOVELISTS = {"Children", "Properties", "Effects", "Extra Data List"};

  /**
   * The block leaves its parent's list (children, properties, ...) for the same list of its
   * grandparent. False when there is no grandparent or it has no such list.
   */
  public boolean moveup(int adress)
  {
    int parent = getparent(adress);
    int grand = getparent(parent);
    if (parent < 0 || grand < 0) return false;
    for (int i = 0; i < MOVELISTS.length; i++) {
      String name = MOVELISTS[i];
      if (contains(blocks.get(parent).getints(name), adress) && blocks.get(grand).get(name) instanceof int[]) {
        unlink(parent, adress);
        appendlink(grand, name, adress);
        RebuildData();
        return true;
      }
    }
    return false;
  }

  static boolean contains(int[] list, int value)
  {
    for (int i = 0; i < list.length; i++) if (list[i] == value) return true;
    return false;
  }

  /**
   * Removes the marked blocks (removeblocks) and returns each old address's new one, -1 for a
   * removed block.
   */
  int[] removeandmap(boolean[] remove)
  {
    int[] newindex = new int[remove.length];
    int kept = 0;
    for (int i = 0; i < remove.length; i++) newindex[i] = remove[i] ? -1 : kept++;
    if (kept < remove.length) removeblocks(remove);
    return newindex;
  }

  /** Removes every block that no root reaches; returns each old address's new one (-1: removed). */
  public int[] removeunlinked()
  {
    boolean[] keep = reachable();
    boolean[] remove = new boolean[keep.length];
    for (int i = 0; i < keep.length; i++) remove[i] = !keep[i];
    return removeandmap(remove);
  }

  /**
   * The block becomes the file's only root and everything it does not reach is removed. Returns
   * its new address.
   */
  public int isolate(int adress)
  {
    roots = new int[] {adress};
    return removeunlinked()[adress];
  }

  /**
   * A new NiNode between the block and all its children, which it takes over; returns its address.
   */
  public int wrapchildren(int parent)
  {
    int node = addblock(createblock("NiNode"));
    blocks.get(node).set("Children", blocks.get(parent).getints("Children"));
    blocks.get(parent).set("Children", new int[] {node});
    RebuildData();
    return node;
  }

  /**
   * Puts the block below a transform: translation t, rotation rot (a Matrix33 in file order) and
   * scale s act on the block's own transform, in its parent's space.
   */
  public void Transformblock(int adress, float[] t, float[] rot, float s)
  {
    NIFblock b = blocks.get(adress);
    float[] r = ((Vectorxf) b.get("Rotation")).Getdata();
    float[] p = ((Vectorxf) b.get("Translation")).Getdata();
    float[] newr = new float[9];
    float[] newp = new float[3];
    // element (row, column) of a Matrix33 sits at column * 3 + row
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++)
        for (int k = 0; k < 3; k++) newr[col * 3 + row] += rot[k * 3 + row] * r[col * 3 + k];
      for (int k = 0; k < 3; k++) newp[row] += s * rot[k * 3 + row] * p[k];
      newp[row] += t[row];
    }
    b.set("Rotation", new Vectorxf(newr));
    b.set("Translation", new Vectorxf(newp));
    b.setfloat("Scale", s * b.getfloat("Scale"));
  }

  /**
   * Appends every block of another file of this game, with its links moved past this file's
   * blocks, and returns its roots at their new addresses. The blocks are taken over, not copied.
   */
  public int[] appendfile(NIFfile other)
  {
    final int offset = blocks.size();
    other.walkalllinks(new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        return target >= 0 ? target + offset : target;
      }
    });
    blocks.addAll(other.blocks);
    RebuildData();
    return other.roots.clone();
  }

  /** Whether linkbelow can hang the block below parent */
  public boolean fits(int parent, NIFblock child)
  {
    if (!isvalid(parent)) return false;
    NIFblock p = blocks.get(parent);
    if (child.isa("NiExtraData")) return p.isa("NiObjectNET");
    if (child.isa("NiProperty")) return p.isa("NiAVObject") && p.has("Properties");
    return p.isa("NiNode") && child.isa("NiAVObject");
  }

  /**
   * Hangs the block below parent where it fits: extra data into the Extra Data List (Morrowind: at
   * the end of the Extra Data chain), a property into Properties, where it takes the place of one
   * of the same type, and anything else into Children. False when it does not fit.
   */
  public boolean linkbelow(int parent, int child)
  {
    NIFblock c = blocks.get(child);
    if (!fits(parent, c)) return false;
    if (c.isa("NiExtraData") && game == 3) chain(parent, "Extra Data", "Next Extra Data", child);
    else if (c.isa("NiExtraData")) appendlink(parent, "Extra Data List", child);
    else if (c.isa("NiProperty")) {
      unlinkproperties(parent, c.blocktype);
      appendlink(parent, "Properties", child);
    }
    else appendlink(parent, "Children", child);
    RebuildData();
    return true;
  }

  /** Takes every property of the given type out of the block's Properties. */
  public void unlinkproperties(int block, String type)
  {
    int[] properties = blocks.get(block).getints("Properties");
    int[] kept = new int[properties.length];
    int n = 0;
    for (int i = 0; i < properties.length; i++)
      if (!isvalid(properties[i]) || !blocks.get(properties[i]).isa(type)) kept[n++] = properties[i];
    blocks.get(block).set("Properties", java.util.Arrays.copyOf(kept, n));
  }

  /** Puts a block at the end of a chain: the owner's first link, then each block's next link */
  public void chain(int owner, String first, String next, int block)
  {
    int at = owner;
    String field = first;
    for (int guard = 0; guard <= blocks.size(); guard++) {
      NIFblock b = blocks.get(at);
      int link = b.has(field) ? b.getint(field) : -1;
      if (!isvalid(link) || link == block) break;
      at = link;
      field = next;
    }
    blocks.get(at).setint(field, block);
  }

  /** A copy of the block that shares nothing with it: written and read back in this file's layout */
  NIFblock copyblock(NIFblock b)
  {
    NifBinary out = new NifBinary();
    b.write(out);
    NifBinary in = new NifBinary();
    in.dataarray = out.deliver();
    NIFblock copy = NIFblock.read(b.blocktype, in);
    if (in.GetPointer() != in.dataarray.length)
      throw new IllegalArgumentException(b.blocktype + " does not read back as written");
    return copy;
  }

  /**
   * A new file of this game that holds copies of the block and of every block below it, renumbered,
   * with the block as its root; links to blocks outside become -1. An extra data block comes
   * without the blocks after it in a Morrowind chain.
   */
  public NIFfile extract(int adress)
  {
    int oldmode = NibleMainFrame.Activemode;
    NibleMainFrame.Activemode = game;
    try {
      NIFfile part = new NIFfile();
      part.game = game;
      part.version = version;
      part.userversion = userversion;
      part.bsversion = bsversion;
      final int[] newindex = new int[blocks.size()];
      java.util.Arrays.fill(newindex, -1);
      ArrayList<Integer> order = new ArrayList<Integer>();
      order.add(Integer.valueOf(adress));
      newindex[adress] = 0;
      for (int k = 0; k < order.size(); k++) {
        NIFblock copy = copyblock(blocks.get(order.get(k).intValue()));
        if (k == 0 && copy.isa("NiExtraData") && copy.has("Next Extra Data")) copy.setint("Next Extra Data", -1);
        part.blocks.add(copy);
        int[] refs = copy.GetRefs();
        for (int j = 0; j < refs.length; j++) {
          if (isvalid(refs[j]) && newindex[refs[j]] < 0) {
            newindex[refs[j]] = order.size();
            order.add(Integer.valueOf(refs[j]));
          }
        }
      }
      part.walkalllinks(new NIFblock.Linkfunction() {
        public int link(int target, boolean ptr)
        {
          return target >= 0 && target < newindex.length ? newindex[target] : -1;
        }
      });
      part.roots = new int[] {0};
      part.RebuildData();
      return part;
    }
    finally {
      NibleMainFrame.Activemode = oldmode;
    }
  }

  /**
   * Turns the file into the other game's layout (3 Morrowind, 4 Oblivion): each block is carried
   * over field by field into a block of its type made in the target layout, so the fields only the
   * target has get their defaults; the Morrowind Extra Data chain and the Oblivion Extra Data List
   * are mapped onto each other. Types that the target game lacks keep their type and are returned;
   * a block that has no layout in the target game at all is left as it was, and the file cannot be
   * saved until it is removed. The blocks whose Data link the target layout lacks (Morrowind
   * controllers, whose keys Oblivion reaches through interpolators) are added to dropped as type and
   * number.
   */
  public String[] convert(int target, ArrayList<String> dropped)
  {
    ArrayList<String> lacking = new ArrayList<String>();
    if (target == game) return new String[0];
    int n = blocks.size();
    int[][] extras = new int[n][];
    for (int i = 0; i < n; i++) {
      NIFblock b = blocks.get(i);
      if (!b.isa("NiObjectNET")) continue;
      if (game == 4) extras[i] = b.getints("Extra Data List").clone();
      else {
        int[] chain = new int[0];
        for (int e = b.getint("Extra Data"); isvalid(e) && !contains(chain, e); e = blocks.get(e).getint("Next Extra Data")) {
          chain = java.util.Arrays.copyOf(chain, chain.length + 1);
          chain[chain.length - 1] = e;
        }
        extras[i] = chain;
      }
    }
    NibleMainFrame.Activemode = target;
    ArrayList<NIFblock> out = new ArrayList<NIFblock>();
    for (int i = 0; i < n; i++) {
      NIFblock b = blocks.get(i);
      if (!gamehas(target, b.blocktype) && !lacking.contains(b.blocktype)) lacking.add(b.blocktype);
      try {
        setkeygame(b, target);
        NIFblock copy = copyblock(carryover(b, target));
        if (b.has("Data") && isvalid(b.getint("Data")) && !copy.has("Data")) dropped.add(b.blocktype + " " + i);
        out.add(copy);
      }
      catch (RuntimeException e) {
        // a type with no layout in the target game is left as it was
        setkeygame(b, game);
        if (!lacking.contains(b.blocktype)) lacking.add(b.blocktype);
        out.add(b);
      }
    }
    for (int i = 0; i < n; i++) {
      if (extras[i] == null) continue;
      if (target == 4) out.get(i).set("Extra Data List", extras[i]);
      else {
        out.get(i).setint("Extra Data", extras[i].length > 0 ? extras[i][0] : -1);
        for (int k = 0; k < extras[i].length; k++)
          if (out.get(extras[i][k]).has("Next Extra Data"))
            out.get(extras[i][k]).setint("Next Extra Data", k + 1 < extras[i].length ? extras[i][k + 1] : -1);
      }
    }
    for (int i = 0; i < n; i++) {
      // the Skin Partition link stands on NiSkinData in Morrowind and on NiSkinInstance in Oblivion
      if (!blocks.get(i).isa("NiSkinInstance") || !isvalid(blocks.get(i).getint("Data"))) continue;
      int data = blocks.get(i).getint("Data");
      if (target == 3) out.get(data).setint("Skin Partition", blocks.get(i).getint("Skin Partition"));
      else out.get(i).setint("Skin Partition", blocks.get(data).getint("Skin Partition"));
    }
    blocks = out;
    game = target;
    version = target == 3 ? 0x04000002 : 0x14000005;
    userversion = target == 3 ? 0 : 11;
    bsversion = target == 3 ? 0 : 11;
    RebuildData();
    return lacking.toArray(new String[0]);
  }

  /**
   * The block (or struct record) with the values of b where the target layout (the current game
   * mode) has a field of the same name and kind, and the target's defaults elsewhere.
   */
  private static NIFblock carryover(NIFblock b, int target)
  {
    NIFblock made = NIFblock.create(b.blocktype);
    NIFblock merged = new NIFblock(b.blocktype);
    merged.fields.putAll(made.fields);
    for (java.util.Map.Entry<String, Object> f : b.fields.entrySet()) {
      Object def = made.fields.get(f.getKey());
      Object value = f.getValue();
      if (value == null) continue;
      if (value instanceof NIFblock[]) {
        NIFblock[] records = new NIFblock[((NIFblock[]) value).length];
        for (int i = 0; i < records.length; i++) records[i] = carryover(((NIFblock[]) value)[i], target);
        value = records;
      }
      if (def == null || (def.getClass() == value.getClass()
          && (!(def instanceof Vectorxf) || ((Vectorxf) def).Getsize() == ((Vectorxf) value).Getsize())))
        merged.fields.put(f.getKey(), value);
    }
    if (target == 3 && merged.isa("NiGeometryData")) {
      // Morrowind keeps only the UV set count in Data Flags, with Has UV beside it
      merged.setint("Data Flags", merged.getint("Data Flags") & ~4096);
      merged.setint("Has UV", (merged.getint("Data Flags") & 63) > 0 ? 1 : 0);
    }
    return merged;
  }

  /**
   * Keys, morphs and skin partitions write themselves in the game they were made for: they are told
   * the game they go to.
   */
  private static void setkeygame(NIFblock b, int game)
  {
    for (Object value : b.fields.values()) {
      if (value instanceof NIF_Key[]) for (NIF_Key k : (NIF_Key[]) value) k.SetGame(game);
      if (value instanceof NIF_Morph[]) for (NIF_Morph m : (NIF_Morph[]) value) m.SetGame(game);
      if (value instanceof NIF_skinpartition[]) for (NIF_skinpartition p : (NIF_skinpartition[]) value) p.SetGame(game);
      if (value instanceof NIFblock[]) for (NIFblock r : (NIFblock[]) value) setkeygame(r, game);
    }
  }

  // ---------------------------------------------------------------- names and lists

  /**
   * The editor's own type number of a block: 1 NiNode, 6 NiMaterialProperty, 11 NiStringExtraData
   * (the name suggestions of Name_suggestlist), 94 bhkNiTriStripsShape (a geometry data owner
   * without a skin instance); 0 for any other type.
   */
  public int getBlocktype(int adress)
  {
    switch (getBlocktypestring(adress)) {
      case "NiNode":
        return 1;
      case "NiMaterialProperty":
        return 6;
      case "NiStringExtraData":
        return 11;
      case "bhkNiTriStripsShape":
        return 94;
      default:
        return 0;
    }
  }

  /** The first node (NiNode or a type derived from it) with the name; -1 for none */
  public int FindNodebyName(String name)
  {
    int[] nodes = BaseNodeList();
    for (int i = 0; i < nodes.length; i++)
      if (getBlockname(nodes[i]).equals(name)) return nodes[i];
    return -1;
  }

  /** One name per block, entry i for block i: the node names, "" for blocks that are no nodes */
  public String[] GetNodeNamelist()
  {
    String[] names = new String[blocks.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = blocks.get(i) != null && blocks.get(i).isa("NiNode") ? getBlockname(i) : "";
    return names;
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
    return blocksof("NiNode", null);
  }

  /** The shapes (NiGeometry and the types derived from it), in block order */
  public int[] BaseShapeList()
  {
    return blocksof("NiGeometry", null);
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
    walkalllinks(remap);
  }

  /** The block's Data link (geometry data, key data, ...); -1 for none */
  public int getDatablockLink(int adress)
  {
    Object data = isvalid(adress) ? blocks.get(adress).get("Data") : null;
    // a havok strips shape's mesh is its first Strips Data
    Object strips = isvalid(adress) ? blocks.get(adress).get("Strips Data") : null;
    if (strips instanceof int[] && ((int[]) strips).length > 0) return ((int[]) strips)[0];
    return data instanceof Integer ? ((Integer) data).intValue() : -1;
  }

  /** The Interpolator link of a single-interpolator controller; -1 for none */
  public int getSinglePropLink(int adress)
  {
    Object interpolator = isvalid(adress) ? blocks.get(adress).get("Interpolator") : null;
    return interpolator instanceof Integer ? ((Integer) interpolator).intValue() : -1;
  }

  /**
   * The blocks a link field may point at: {ID, target type, second target type or null}. An ID
   * not listed may point at any block.
   */
  static final String[][] LINKTARGETS = {
    {"Children", "NiAVObject", null},
    {"Properties", "NiProperty", null},
    {"Effects", "NiDynamicEffect", null},
    {"Extra Data", "NiExtraData", null},
    {"Extra Data List", "NiExtraData", null},
    {"Next Extra Data", "NiExtraData", null},
    {"Controller", "NiTimeController", null},
    {"Next Controller", "NiTimeController", null},
    {"Skin Instance", "NiSkinInstance", null},
    {"Skininstblocklink", "NiSkinInstance", null},
    {"Source Texture", "NiSourceTexture", null},
    {"Interpolator", "NiInterpolator", null},
    {"Visibility Interpolator", "NiInterpolator", null},
  };

  public int[] GetIntList(String ID)
  {
    if (ID.equals("HavokCOs")) return blocksof("bhkNiCollisionObject", null);
    for (int i = 0; i < LINKTARGETS.length; i++)
      if (LINKTARGETS[i][0].equals(ID)) return blocksof(LINKTARGETS[i][1], LINKTARGETS[i][2]);
    int[] all = new int[blocks.size()];
    for (int i = 0; i < all.length; i++) all[i] = i;
    return all;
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
    {"NiGeometry", "Skininstblocklink", "Skin Instance"},
    {"NiGeometryData", "Meshradius", "Radius"},
    {"NiGeometryData", "DataCenter", "Center"},
    {"NiSourceTexture", "Texpath", "File Name"},
    {"NiMaterialProperty", "col_diffuse", "Diffuse Color"},
    {"NiMaterialProperty", "col_ambient", "Ambient Color"},
    {"NiMaterialProperty", "col_specular", "Specular Color"},
    {"NiMaterialProperty", "col_emissive", "Emissive Color"},
    {"NiMaterialProperty", "Shinyness", "Glossiness"},
    {"NiNode", "Childlist", "Children"},
    {"NiFloatData", "pure", "Data"},
    {"NiColorData", "pure", "Data"},
    {"NiPosData", "pure", "Data"},
    {"NiBoolData", "pure", "Data"},
    {"NiVisData", "pure", "Keys"},
    {"NiTextKeyExtraData", "pure", "Text Keys"},
    {"NiUVData", "uKey", "UV Groups 0"},
    {"NiUVData", "vKey", "UV Groups 1"},
    // ---- skin
    {"NiSkinInstance", "Bonelist", "Bones"},
    {"NiAVObject", "rotationmatrix", "Rotation"},
    // ---- particles, controllers and keys
    {"NiTimeController", "Stopt", "Stop Time"},
    {"NiPSysModifier", "Psysmod_active", "Active"},
    {"NiPSysEmitter", "Part_speed", "Speed"},
    {"NiPSysEmitter", "Part_Speedvar", "Speed Variation"},
    {"NiPSysEmitter", "Part_Lifespan", "Life Span"},
    {"NiPSysEmitter", "Part_Lifevar", "Life Span Variation"},
    {"NiPSysEmitter", "Part_emitcone", "Declination"},
    {"NiPSysEmitter", "Part_emitconevar", "Declination Variation"},
    {"NiPSysEmitter", "Part_Startsize", "Initial Radius"},
    {"NiPSysEmitter", "Part_Sizevar", "Radius Variation"},
    {"NiPSysGravityModifier", "Gravaxis", "Gravity Axis"},
    {"NiPSysGravityModifier", "part_gravforce", "Strength"},
    {"NiPSysGravityModifier", "part_grav_decay", "Decay"},
    {"NiPSysDragModifier", "Gravaxis", "Drag Axis"},
    {"NiPSysDragModifier", "part_gravforce", "Percentage"},
    {"NiPSysDragModifier", "part_grav_decay", "Range"},
    {"NiPSysDragModifier", "part_drag_range", "Range Falloff"},
    {"NiPSysRotationModifier", "Part_speed", "Rotation Speed"},
    {"NiPSysRotationModifier", "Part_Speedvar", "Rotation Speed Variation"},
    {"NiPSysRotationModifier", "part_rotaxis", "Axis"},
    {"NiPSysRotationModifier", "Psys_randomrotsign", "Random Rot Speed Sign"},
    {"NiPSysRotationModifier", "Psys_randomaxis", "Random Axis"},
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
    if (ID.equals("Flipslot")) return flipslot(GetBlock(adress).getint("Texture Slot"));
    if (ID.equals("fliptex")) return GetBlock(adress).getints("Sources").length;
    if (ID.equals("ins_preselect")) return hvk_ins_preselect;
    if (istexslot(adress, ID)) return gettexslot(adress, ID);
    return GetBlock(adress).getint(fieldname(adress, ID));
  }

  public void SetIntValue(int adress, String ID, int value)
  {
    if (ID.equals("Flipslot") || ID.equals("fliptex")) {
      setflipper(adress, ID, value);
      return;
    }
    if (istexslot(adress, ID)) {
      settexslot(adress, ID, value);
      return;
    }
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
    if (colorkeyrow(ID) > 0) return colorkeyslider(colorkeyrow(ID));
    if (ID.equals("part_sc4trans")) return ((Vectorxf) GetBlock(adress).get("Initial Color")).GetElement(3) * 100f;
    // the material's alpha as 0..100
    if (ID.equals("Opacity")) return GetBlock(adress).getfloat("Alpha") * 100f;
    return GetBlock(adress).getfloat(fieldname(adress, ID));
  }

  public void SetFloatValue(int adress, String ID, float value)
  {
    if (colorkeyrow(ID) > 0) {
      setcolorkeyslider(colorkeyrow(ID), value);
      return;
    }
    if (ID.equals("part_sc4trans")) {
      ((Vectorxf) GetBlock(adress).get("Initial Color")).SetElement(3, value / 100f);
      return;
    }
    // one radius for the cylinder and both caps
    if (ID.equals("hvk_capsuleradius") && GetBlock(adress).has("Radius 1")) {
      GetBlock(adress).setfloat("Radius 1", value);
      GetBlock(adress).setfloat("Radius 2", value);
    }
    if (ID.equals("Opacity")) {
      GetBlock(adress).setfloat("Alpha", value / 100f);
      return;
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
    // a texture given a new path is an external one (an embedded one whose path is stored unchanged stays embedded)
    if (ID.equals("Texpath") && GetBlock(adress).has("Use External") && !value.equals(GetStringValue(adress, ID))) GetBlock(adress).setint("Use External", 1);
    GetBlock(adress).set(fieldname(adress, ID), value);
  }

  public Vectorxf GetVectValue(int adress, String ID)
  {
    if (colorkeyrow(ID) > 0) return colorkeyrgb(colorkeyrow(ID));
    if (ID.equals("part_sc4color")) return rgbof((Vectorxf) GetBlock(adress).get("Initial Color"), new Vectorxf(3));
    // a transform shape's Matrix44 taken apart: translation, rotation in degrees, scale per axis
    Vectorxf transform = (Vectorxf) GetBlock(adress).get("Transform");
    if (transform != null && ID.equals("hvk_trans")) return NifIO.RM44_gettranslation(transform);
    if (transform != null && ID.equals("hvk_rot")) return NifIO.RM44_rotation(transform);
    if (transform != null && ID.equals("hvk_scale")) return NifIO.RM44_Getkoordscale(transform);
    Object value = GetBlock(adress).get(fieldname(adress, ID));
    // a colour for a colour field: a copy within 0..1
    if (ID.startsWith("col_") && value instanceof Vectorxf) {
      Vectorxf color = new Vectorxf(((Vectorxf) value).Getsize());
      for (int i = 0; i < color.Getsize(); i++)
        color.SetElement(i, Math.max(0f, Math.min(1f, ((Vectorxf) value).GetElement(i))));
      return color;
    }
    return value instanceof Vectorxf ? (Vectorxf) value : null;
  }

  public void SetVectValue(int adress, String ID, Vectorxf value)
  {
    if (colorkeyrow(ID) > 0) {
      setcolorkeyrgb(colorkeyrow(ID), value);
      return;
    }
    if (ID.equals("part_sc4color")) {
      rgbof(value, (Vectorxf) GetBlock(adress).get("Initial Color"));
      return;
    }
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

  /** The block's own key objects (changing them changes the block); null when it has none */
  public NIF_Key[] GetKeyarrayValue(int adress, String ID)
  {
    Object keys = GetBlock(adress).get(fieldname(adress, ID));
    return keys instanceof NIF_Key[] ? (NIF_Key[]) keys : null;
  }

  /** Replaces the key array; its count and interpolation follow the new keys when written */
  public void SetKeyarrayValue(int adress, String ID, NIF_Key[] keys)
  {
    GetBlock(adress).set(fieldname(adress, ID), keys == null ? new NIF_Key[0] : keys);
  }

  public int[] GetIntArrayValue(int adress, String ID)
  {
    // the shapes a collision mesh can be made from, from the whole file
    if (ID.equals("Shapelist")) return blocksof("NiTriShape", "NiTriStrips");
    return GetBlock(adress).getints(fieldname(adress, ID));
  }

  /**
   * Runs a named operation on a block. "CalcRadius" sets a geometry data block's bounding radius
   * from its vertices; "RevertVertexOrder" reverses the winding of every triangle
   * or strip of a geometry data block (or of a shape's data); "RevertNormals" turns its normals
   * round. Each one done twice gives the data back as it was.
   */
  public void DoFunction(int adress, String ID)
  {
    NIFblock b = GetBlock(adress);
    if (b.isa("NiGeometry") && isvalid(b.getint("Data"))) b = GetBlock(b.getint("Data"));
    if (ID.equals("CalcRadius")) calcradius(b);
    else if (ID.equals("RevertVertexOrder")) RevertVertexOrder(b);
    else if (ID.equals("RevertNormals")) {
      Vxf_field normals = b.GetNormals();
      for (int i = 0; i < normals.Getsize(); i++)
        for (int j = 0; j < normals.GetElement(i).Getsize(); j++)
          normals.GetElement(i).SetElement(j, -normals.GetElement(i).GetElement(j));
    }
  }

  /**
   * The radius of the bounding sphere: the largest distance of a vertex from the sphere's center.
   */
  static void calcradius(NIFblock data)
  {
    Vxf_field points = data.GetPoints();
    Vectorxf center = (Vectorxf) data.get("Center");
    float radius = 0f;
    for (int i = 0; i < points.Getsize(); i++) {
      float d = 0f;
      for (int j = 0; j < 3; j++) {
        float c = points.GetElement(i).GetElement(j) - (center == null ? 0f : center.GetElement(j));
        d += c * c;
      }
      radius = Math.max(radius, (float) Math.sqrt(d));
    }
    data.setfloat("Radius", radius);
  }

  /**
   * Triangles (a, b, c) become (a, c, b). A strip of odd length is reversed; a strip of even
   * length cannot be turned round in place, so it gets its first point once more in front (one
   * degenerate triangle more), and a strip that starts that way loses it again.
   */
  private static void RevertVertexOrder(NIFblock b)
  {
    if (b.has("Strip Lengths")) {
      int[] lengths = b.getints("Strip Lengths").clone();
      int[] points = b.getints("Points");
      int[] out = new int[points.length + lengths.length];
      int p = 0;
      int q = 0;
      int delta = 0;
      for (int i = 0; i < lengths.length; i++) {
        int n = lengths[i];
        if (n % 2 == 1 && n >= 5 && points[p] == points[p + 1]) {
          System.arraycopy(points, p + 1, out, q, n - 1);
          lengths[i] = n - 1;
        }
        else if (n % 2 == 0 && n >= 4) {
          out[q] = points[p];
          System.arraycopy(points, p, out, q + 1, n);
          lengths[i] = n + 1;
        }
        else if (n >= 3) {
          for (int j = 0; j < n; j++) out[q + j] = points[p + n - 1 - j];
        }
        else System.arraycopy(points, p, out, q, n);
        delta += lengths[i] - n;
        p += n;
        q += lengths[i];
      }
      b.set("Strip Lengths", lengths);
      b.set("Points", java.util.Arrays.copyOf(out, q));
      b.setint("Num Triangles", Math.max(0, b.getint("Num Triangles") + delta));
    }
    else {
      Vxf_field triangles = b.GetTriangles();
      for (int i = 0; i < triangles.Getsize(); i++) {
        Vectorxf t = triangles.GetElement(i);
        float second = t.GetElement(1);
        t.SetElement(1, t.GetElement(2));
        t.SetElement(2, second);
      }
    }
  }

  // ---- particles, controllers and keys: computed IDs

  /**
   * The row (1..3) of input_colorkeys that a "redirectC4_n" ID names, 0 for other IDs. Those IDs
   * ignore the address: they read and write the key editor's static row values, and a write
   * renews the row's key (renewkeys_s for the alpha in %, renewkeys_c for the RGB).
   */
  static int colorkeyrow(String ID)
  {
    if (!ID.startsWith("redirectC4_") || ID.length() != 12) return 0;
    int row = ID.charAt(11) - '0';
    return row >= 1 && row <= 3 ? row : 0;
  }

  static float colorkeyslider(int row)
  {
    return row == 1 ? input_colorkeys.sliderval1 : row == 2 ? input_colorkeys.sliderval2 : input_colorkeys.sliderval3;
  }

  static void setcolorkeyslider(int row, float value)
  {
    if (row == 1) input_colorkeys.sliderval1 = value;
    else if (row == 2) input_colorkeys.sliderval2 = value;
    else input_colorkeys.sliderval3 = value;
    input_colorkeys.curinput = row;
    input_colorkeys.renewkeys_s();
  }

  static Vectorxf colorkeyrgb(int row)
  {
    return row == 1 ? input_colorkeys.colorval1 : row == 2 ? input_colorkeys.colorval2 : input_colorkeys.colorval3;
  }

  static void setcolorkeyrgb(int row, Vectorxf value)
  {
    if (row == 1) input_colorkeys.colorval1 = value;
    else if (row == 2) input_colorkeys.colorval2 = value;
    else input_colorkeys.colorval3 = value;
    input_colorkeys.curinput = row;
    input_colorkeys.renewkeys_c();
  }

  /** Copies the first three values (RGB) of a colour into another and returns that one. */
  static Vectorxf rgbof(Vectorxf from, Vectorxf to)
  {
    for (int i = 0; i < 3; i++) to.SetElement(i, from.GetElement(i));
    return to;
  }

  /** NiFlipController Texture Slot as the flipper's combo index: 0 base, 1 glow, 2 other */
  static int flipslot(int slot)
  {
    return slot == 0 ? 0 : slot == 4 ? 1 : 2;
  }

  /**
   * NiFlipController: "Flipslot" sets the Texture Slot from the combo index (base = BASE_MAP,
   * glow = GLOW_MAP; "other" keeps another slot, or takes DARK_MAP, the first one that is
   * neither). "fliptex" sets the number of frames: Sources is cut, or grows by new source
   * blocks that copy the last source (the user then gives them their own files).
   */
  void setflipper(int adress, String ID, int value)
  {
    NIFblock flip = GetBlock(adress);
    if (ID.equals("Flipslot")) {
      int slot = flip.getint("Texture Slot");
      if (value == 0) slot = 0;
      else if (value == 1) slot = 4;
      else if (slot == 0 || slot == 4) slot = 1;
      flip.setint("Texture Slot", slot);
      return;
    }
    int[] sources = flip.getints("Sources");
    int count = value;
    // a flipper keeps at least one frame: 0, or text that is no number, changes nothing
    if (count < 1 || count == sources.length) return;
    int[] out = java.util.Arrays.copyOf(sources, count);
    for (int i = sources.length; i < count; i++) {
      int last = i > 0 ? out[i - 1] : -1;
      out[i] = addblock(isvalid(last) ? copysource(last) : createblock("NiSourceTexture"));
    }
    flip.set("Sources", out);
    RebuildData();
  }

  // ---------------------------------------------------------------- textures

  /** Every NiSourceTexture block, in block order */
  public int[] GetTextureBlocks()
  {
    return blocksof("NiSourceTexture", null);
  }

  /**
   * One row per NiSourceTexture block: {block, number of NiTexturingProperty blocks that use it}.
   */
  public int[][] GetTextureUsecounts()
  {
    int[] sources = GetTextureBlocks();
    int[][] rows = new int[sources.length][2];
    for (int i = 0; i < sources.length; i++) rows[i][0] = sources[i];
    for (int p = 0; p < blocks.size(); p++) {
      if (blocks.get(p) == null || !blocks.get(p).isa("NiTexturingProperty")) continue;
      int[] refs = blocks.get(p).GetRefs();
      for (int i = 0; i < sources.length; i++) {
        for (int j = 0; j < refs.length; j++) {
          if (refs[j] == sources[i]) {
            rows[i][1]++;
            break;
          }
        }
      }
    }
    return rows;
  }

  /** "Base" and "Glow" of a NiTexturingProperty name the source of that slot. */
  private boolean istexslot(int adress, String ID)
  {
    return (ID.equals("Base") || ID.equals("Glow")) && GetBlock(adress).isa("NiTexturingProperty");
  }

  /** The source block of a slot; 0 when the slot is off, which input_texblock reads as no link */
  private int gettexslot(int adress, String slot)
  {
    NIFblock b = GetBlock(adress);
    if (b.getint("Has " + slot + " Texture") == 0) return 0;
    return b.getint(slot + " Texture Source");
  }

  /** Links the slot to a source, turning the slot on; a source below 0 turns it off. */
  private void settexslot(int adress, String slot, int source)
  {
    NIFblock b = GetBlock(adress);
    if (source < 0) {
      b.setint("Has " + slot + " Texture", 0);
      b.fields.remove(slot + " Texture");
      b.fields.remove(slot + " Texture Source");
      return;
    }
    if (b.getint("Has " + slot + " Texture") == 0 || !(b.get(slot + " Texture") instanceof NIF_Texdesc)) {
      b.setint("Has " + slot + " Texture", 1);
      b.set(slot + " Texture", new NIF_Texdesc());
    }
    b.setint(slot + " Texture Source", source);
  }

  /**
   * Gives the texturing property a Base source of its own: a copy of the one it shares (same
   * file), or a new empty one.
   */
  public void insertNewtextureSource(int adress)
  {
    int old = gettexslot(adress, "Base");
    NIFblock source = createblock("NiSourceTexture");
    if (isvalid(old) && GetBlock(old).isa("NiSourceTexture")) source = copysource(old);
    settexslot(adress, "Base", addblock(source));
    RebuildData();
  }

  /** A copy of a texture source with its file name, but without its controller and extra data */
  NIFblock copysource(int adress)
  {
    NIFblock source;
    try {
      source = (NIFblock) ObjectCloner.deepCopy(GetBlock(adress));
    }
    catch (Exception e) {
      throw new IllegalStateException("the texture source could not be copied", e);
    }
    source.setint("Controller", -1);
    if (source.has("Extra Data")) source.setint("Extra Data", -1);
    if (source.has("Extra Data List")) source.set("Extra Data List", new int[0]);
    return source;
  }

  /** Links a new, empty NiSourceTexture as the glow texture. */
  public void insertGlowtexture(int adress)
  {
    InsertGlowTextureLink(adress, addblock(createblock("NiSourceTexture")));
  }

  /** Turns the glow slot on and links it to an existing source. */
  public void InsertGlowTextureLink(int adress, int source)
  {
    settexslot(adress, "Glow", source);
    RebuildData();
  }

  /** Turns the glow slot off; its source stays until unlinked blocks are removed. */
  public void DeleteGlowTexturelink(int adress)
  {
    settexslot(adress, "Glow", -1);
    RebuildData();
  }

  // ---------------------------------------------------------------- geometry

  /**
   * Scales the vertices per axis (a factor -1 mirrors). Normals (and tangents) keep their length
   * and stay true to the unchanged triangle winding: after a mirror they point inwards, until the
   * caller reverts the vertex order and the normals. The bounding sphere follows.
   */
  public void MultiplyPositions(int adress, float[] factors)
  {
    NIFblock data = GetBlock(adress);
    Vxf_field points = data.GetPoints();
    for (int i = 0; i < points.Getsize(); i++)
      for (int j = 0; j < 3; j++) points.GetElement(i).SetElement(j, points.GetElement(i).GetElement(j) * factors[j]);
    float[] cofactors = {factors[1] * factors[2], factors[0] * factors[2], factors[0] * factors[1]};
    turndirections(data.getfield("Normals"), cofactors);
    turndirections(data.getfield("Tangents"), factors);
    turndirections(data.getfield("Bitangents"), factors);
    Vectorxf center = (Vectorxf) data.get("Center");
    if (center != null) for (int j = 0; j < 3; j++) center.SetElement(j, center.GetElement(j) * factors[j]);
    float most = Math.max(Math.abs(factors[0]), Math.max(Math.abs(factors[1]), Math.abs(factors[2])));
    if (most != 1f) data.setfloat("Radius", data.getfloat("Radius") * most);
  }

  /** Multiplies each direction per axis and gives it back its old length. */
  private static void turndirections(Vxf_field directions, float[] factors)
  {
    for (int i = 0; directions != null && directions.Getdata() != null && i < directions.Getsize(); i++) {
      Vectorxf d = directions.GetElement(i);
      float before = d.geomlength();
      for (int j = 0; j < 3; j++) d.SetElement(j, d.GetElement(j) * factors[j]);
      float after = d.geomlength();
      if (after > 0f && after != before) d.ScalarMult(before / after);
    }
  }

  /** Multiplies the U and V coordinates of every UV set. */
  public void MultiplyUVs(int adress, float[] factors)
  {
    NIFblock data = GetBlock(adress);
    for (int set = 0; set < 64; set++) {
      Vxf_field uvs = data.getfield("UV Set " + set);
      for (int i = 0; uvs != null && uvs.Getdata() != null && i < uvs.Getsize(); i++)
        for (int j = 0; j < 2; j++) uvs.GetElement(i).SetElement(j, uvs.GetElement(i).GetElement(j) * factors[j]);
    }
  }

  /**
   * Applies the shape's Scale, Rotation and Translation to its data (vertices, normals, bounding
   * sphere) and resets the shape's transform.
   */
  public void BakeCoordinates(int shape)
  {
    if (!isvalid(shape) || !GetBlock(shape).isa("NiGeometry") || !isvalid(GetBlock(shape).getint("Data"))) return;
    NIFblock s = GetBlock(shape);
    NIFblock data = GetBlock(s.getint("Data"));
    Vectorxf translation = (Vectorxf) s.get("Translation");
    Vectorxf rotation = (Vectorxf) s.get("Rotation");
    float scale = s.getfloat("Scale");
    Vxf_field points = data.GetPoints();
    for (int i = 0; i < points.Getsize(); i++)
      transform(points.GetElement(i), rotation, scale, translation);
    String[] directions = {"Normals", "Tangents", "Bitangents"};
    for (int k = 0; k < directions.length; k++) {
      Vxf_field d = data.getfield(directions[k]);
      for (int i = 0; d != null && d.Getdata() != null && i < d.Getsize(); i++)
        transform(d.GetElement(i), rotation, 1f, null);
    }
    if (data.get("Center") instanceof Vectorxf) transform((Vectorxf) data.get("Center"), rotation, scale, translation);
    data.setfloat("Radius", data.getfloat("Radius") * Math.abs(scale));
    s.set("Translation", new Vectorxf(3));
    s.set("Rotation", new Vectorxf(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}));
    s.setfloat("Scale", 1f);
  }

  /**
   * v := translation + scale * rotation * v; the rotation is in file order (m11 m21 m31 m12 ...),
   * so its column c is elements 3c..3c+2.
   */
  private static void transform(Vectorxf v, Vectorxf rotation, float scale, Vectorxf translation)
  {
    float[] old = {v.GetElement(0), v.GetElement(1), v.GetElement(2)};
    for (int r = 0; r < 3; r++) {
      float sum = 0f;
      for (int c = 0; c < 3; c++) sum += rotation.GetElement(3 * c + r) * old[c];
      v.SetElement(r, sum * scale + (translation == null ? 0f : translation.GetElement(r)));
    }
  }

  /**
   * Replaces the triangles of a geometry data block; strip data gets one three-point strip for each
   * triangle.
   */
  public void SetTriangles(int adress, Vxf_field triangles)
  {
    NIFblock data = GetBlock(adress);
    int n = triangles.Getdata() == null ? 0 : triangles.Getsize();
    if (data.has("Strip Lengths")) {
      int[] lengths = new int[n];
      int[] points = new int[3 * n];
      for (int i = 0; i < n; i++) {
        lengths[i] = 3;
        for (int j = 0; j < 3; j++) points[3 * i + j] = triangles.GetElement(i).GetShortElement(j);
      }
      data.set("Strip Lengths", lengths);
      data.set("Points", points);
    }
    else data.set("Triangles", triangles);
    data.setint("Num Triangles", n);
  }

  /**
   * Appends the points, normals, triangles, UVs and vertex colours of another shape's data to this
   * shape's data (NifIO.mergeshape) and takes the other shape out of the tree. Per-vertex arrays
   * that only one side has are filled (UV 0,0, colour white), so they keep matching the vertices.
   */
  public void AppendShapedata(int shape, int other)
  {
    NIFblock data = GetBlock(getDatablockLink(shape));
    NIFblock copy;
    try {
      copy = (NIFblock) ObjectCloner.deepCopy(GetBlock(GetBlock(other).getint("Data")));
    }
    catch (Exception e) {
      throw new IllegalStateException("the shape data could not be copied", e);
    }
    // a collision mesh takes points, normals and triangles only
    if (!GetBlock(shape).isa("NiGeometry")) copy = NifIO.collapseshape(new NIFblock[] {copy});
    if (copy.getBoolValue("hasUV") && !data.getBoolValue("hasUV")) {
      data.set("UV Set 0", filled(data.GetUVs(), data.GetPoints().Getsize(), 2, 0f));
      data.setuvsetcount(1);
    }
    if (copy.getBoolValue("hasVcol") && !data.getBoolValue("hasVcol"))
      data.AddVcolorset(filled(data.GetVcolors(), data.GetPoints().Getsize(), 4, 1f));
    NifIO.mergeshape(new NIFblock[] {data, copy});
    int n = data.GetPoints().Getsize();
    if (data.getint("Has Normals") != 0) data.set("Normals", filled(data.GetNormals(), n, 3, 0f));
    if (data.getBoolValue("hasUV")) data.set("UV Set 0", filled(data.GetUVs(), n, 2, 0f));
    if (data.getBoolValue("hasVcol")) data.set("Vertex Colors", filled(data.GetVcolors(), n, 4, 1f));
    calcradius(data);
    CutNodeLink(other);
  }

  /** The field lengthened (or cut) to n entries, new ones all fill */
  private static Vxf_field filled(Vxf_field field, int n, int width, float fill)
  {
    Vxf_field out = new Vxf_field(n, width);
    for (int i = 0; i < n; i++) {
      if (i < field.Getsize()) out.SetElement(i, field.GetElement(i));
      else {
        Vectorxf v = new Vectorxf(width);
        for (int j = 0; j < width; j++) v.SetElement(j, fill);
        out.SetElement(i, v);
      }
    }
    return out;
  }

  public boolean GetVcolPresent(int adress)
  {
    return GetBlock(adress).getint("Has Vertex Colors") != 0;
  }

  public void RemoveVertexColors(int adress)
  {
    GetBlock(adress).RemoveVertexColors();
  }

  /** The brightness of a colour, green weighted highest */
  private static float luminance(Vectorxf c)
  {
    return 0.299f * c.GetElement(0) + 0.587f * c.GetElement(1) + 0.114f * c.GetElement(2);
  }

  /** Each vertex colour becomes the grey of its brightness; alpha stays. */
  public void GreyVertexColors(int adress)
  {
    Vxf_field colors = GetBlock(adress).GetVcolors();
    for (int i = 0; i < colors.Getsize(); i++) {
      float grey = luminance(colors.GetElement(i));
      for (int j = 0; j < 3; j++) colors.GetElement(i).SetElement(j, grey);
    }
  }

  /**
   * Each vertex colour becomes its grey times the colour, scaled so that the colour's strongest
   * channel is 1: a vertex keeps its brightness in that channel. Alpha stays.
   */
  public void TintVertexColors(int adress, float[] color)
  {
    float most = Math.max(color[0], Math.max(color[1], color[2]));
    Vxf_field colors = GetBlock(adress).GetVcolors();
    for (int i = 0; i < colors.Getsize(); i++) {
      float grey = luminance(colors.GetElement(i));
      for (int j = 0; j < 3; j++) colors.GetElement(i).SetElement(j, most > 0f ? grey * color[j] / most : 0f);
    }
  }
}
