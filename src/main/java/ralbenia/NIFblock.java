/*
 * Holds one NIF block as a type name plus an ordered map of named field values, and runs reading,
 * writing, default creation and link rewriting through one per-type description in Walk.layout.
 * Each entry point (create, read, write, walklinks) builds a Walk in one mode and runs layout on
 * the block's type. layout first calls inherit for the parent type, then one primitive per field.
 * Each primitive either reads from or appends to the NifBinary, stores a default, or passes a link
 * through a Linkfunction. The geometry helpers use the same map by field name, so they depend on
 * the names layout stores, and every Walk takes its game mode from NibleMainFrame.Activemode when
 * it is built.
 */
package ralbenia;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One block of a NIF file: its type name and its fields by name, in file order. The field names
 * are those of the format description (nif.xml).
 *
 * layout() describes every supported block type once. Reading, writing, creating a new block and
 * walking its links all run through that description (class Walk), so they cannot drift apart.
 */
public class NIFblock implements Serializable
{
  /**
   * The name that layout() switches on. For a struct record made by list(), this is the struct
   * type name, such as HavokFilter.
   */
  String blocktype;
  /**
   * Field values by name, in the order layout() first stored them. A LinkedHashMap keeps that
   * order, and putting an existing key again leaves it in place, so a READ or CREATE walk leaves
   * the map in file order. Values are Integer, Float, String, int[], float[], Vectorxf, Vxf_field,
   * arrays of helper objects, or NIFblock[] for struct lists.
   */
  LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();
  /**
   * Strip form of the triangles, made by TrishapeData2TristripsData.
   */
  int[] stripsizes;
  /**
   * Filled together with stripsizes only by TrishapeData2TristripsData, and null until then.
   * Neither is kept in fields, so a WRITE walk, which reads only the map, never writes them.
   */
  int[] strippoints;

  /**
   * The four Walk modes. READ and CREATE store every field they visit into the block. WRITE
   * appends the stored values to the data and leaves the map as it is, apart from counts it syncs.
   * LINKS changes only link fields and returns the stored value for everything else.
   */
  static final int READ = 0;
  static final int WRITE = 1;
  static final int CREATE = 2;
  static final int LINKS = 3;

  /**
   * Maps one link to its new value. ptr is true for links that point up or across the tree
   * (nif.xml Ptr), false for links that own their target (Ref).
   */
  interface Linkfunction
  {
    /**
     * Gets each link in walk order: parent-type links first, then the type's own, including links
     * inside struct records, TexDesc sources and ControlledBlocks. The return value is stored in
     * place of target; returning target unchanged leaves the link as it was.
     */
    int link(int target, boolean ptr);
  }

  /**
   * A Linkfunction's answer that drops the entry from a link list with a count of its own; a
   * single link, or an entry of a list whose count stands elsewhere, becomes -1 instead.
   */
  static final int DROP = Integer.MIN_VALUE;

  /**
   * The block starts with no fields. create() and read() fill it through layout(); list() also
   * uses this constructor for struct records before walking them.
   */
  public NIFblock(String type)
  {
    blocktype = type;
  }

  /**
   * A new block of the given type with every field at its default, in the current game's layout.
   */
  public static NIFblock create(String type)
  {
    // The CREATE walk stores every field at its layout default for the game mode in force now. A
    // type that layout() does not know, or that only() rejects for this game, throws
    // IllegalArgumentException out of this method.
    NIFblock block = new NIFblock(type);
    new Walk(CREATE, block, null, null).run();
    return block;
  }

  /**
   * Reads one block of the given type at the data's pointer. Throws IllegalArgumentException for a
   * type that layout() does not know.
   */
  public static NIFblock read(String type, NifBinary data)
  {
    // READ consumes exactly the bytes the layout describes for this game and leaves the data's
    // pointer after the block. A count that would run past the end throws
    // IndexOutOfBoundsException from checked() before any array is allocated.
    NIFblock block = new NIFblock(type);
    new Walk(READ, block, data, null).run();
    return block;
  }

  public void write(NifBinary data)
  {
    // Appends the fields in layout order. Count fields are first reset from the length of their
    // arrays (Walk.count), so an edited array writes a matching count. Each field the layout names
    // for the current game is read back from the map, so it has to be present with the value type
    // that layout stores.
    new Walk(WRITE, this, data, null).run();
  }

  /**
   * Runs every link of this block (and of its sub-records) through the function and stores the
   * answers.
   */
  public void walklinks(Linkfunction function)
  {
    try {
      // The walk stops at the first only() of a type the current game lacks. Links already visited
      // by then keep their new values; later ones are not visited.
      new Walk(LINKS, this, null, function).run();
    }
    catch (IllegalArgumentException e) {
      // a type the current game has no layout for (left so by a conversion): no further links
    }
  }

  /**
   * The owned links (Refs) of this block, in field order, without the empty ones.
   */
  public int[] GetRefs()
  {
    // The function records non-negative targets of owned links and returns each target unchanged,
    // so the walk stores the same values back. Example: an Oblivion NiNode with Controller 7,
    // Properties {2}, Children {3, -1, 5}, and no extra data or collision object, gives {7, 2, 3,
    // 5}, because parent fields are walked first.
    final java.util.ArrayList<Integer> list = new java.util.ArrayList<Integer>();
    walklinks(new Linkfunction() {
      public int link(int target, boolean ptr)
      {
        if (!ptr && target >= 0) list.add(Integer.valueOf(target));
        return target;
      }
    });
    // Unboxes the collected targets into a plain array in visiting order.
    int[] result = new int[list.size()];
    for (int i = 0; i < result.length; i++) result[i] = list.get(i).intValue();
    return result;
  }

  public static boolean isKnowntype(String type)
  {
    // Runs a full CREATE walk on a throwaway block. A type that layout() rejects, or that only()
    // excludes, gives false, so the answer depends on the game mode that is active at the moment
    // of the call.
    try {
      create(type);
      return true;
    }
    catch (IllegalArgumentException e) {
      return false;
    }
  }

  public String getblocktypeID()
  {
    return blocktype;
  }

  /**
   * True when the type is the given one or derives from it in layout().
   */
  public boolean isa(String type)
  {
    return isa(blocktype, type);
  }

  public static boolean isa(String blocktype, String type)
  {
    // Climbs the chain that parenttype() gives until it returns null. Example: NiTriShape,
    // NiGeometry, NiAVObject, NiObjectNET, then null, so isa("NiTriShape", "NiAVObject") is true.
    // A type that layout() does not know matches only itself.
    String t = blocktype;
    while (t != null) {
      if (t.equals(type)) return true;
      t = parenttype(t);
    }
    return false;
  }

  // ---------------------------------------------------------------- plain field access

  public Object get(String name)
  {
    // Returns the stored object itself, so changing a returned array or vector changes the block.
    return fields.get(name);
  }

  public void set(String name, Object value)
  {
    fields.put(name, value);
  }

  public boolean has(String name)
  {
    return fields.containsKey(name);
  }

  /**
   * An integer field (also a link or a bool); 0 when the block has no such field.
   */
  public int getint(String name)
  {
    // Any Number is narrowed with intValue, so a Float field gives its truncated value. A missing
    // field or a non-number gives 0, which is also the value a WRITE walk writes for it.
    Object o = fields.get(name);
    if (o instanceof Number) return ((Number) o).intValue();
    return 0;
  }

  public void setint(String name, int value)
  {
    // Always stores an Integer, replacing whatever type was under that name. Walk.number reads it
    // back through getint.
    fields.put(name, Integer.valueOf(value));
  }

  public float getfloat(String name)
  {
    // A missing field or a non-number gives 0f; an Integer field is widened to float.
    Object o = fields.get(name);
    if (o instanceof Number) return ((Number) o).floatValue();
    return 0f;
  }

  public void setfloat(String name, float value)
  {
    fields.put(name, Float.valueOf(value));
  }

  public String getstring(String name)
  {
    // A missing or non-String field gives an empty string rather than null.
    Object o = fields.get(name);
    if (o instanceof String) return (String) o;
    return "";
  }

  public int[] getints(String name)
  {
    // A missing field gives a new empty array, so changing it has no effect on the block.
    Object o = fields.get(name);
    if (o instanceof int[]) return (int[]) o;
    return new int[0];
  }

  public Vxf_field getfield(String name)
  {
    // Unlike the other getters, a missing field gives null here. The geometry getters wrap this
    // call in nonnull().
    Object o = fields.get(name);
    if (o instanceof Vxf_field) return (Vxf_field) o;
    return null;
  }

  // ---------------------------------------------------------------- geometry data

  /** The vertex positions (Vectorxf of 3 each); an empty field when there are none. */
  public Vxf_field GetPoints()
  {
    // nonnull() turns a missing field, or one whose data is null, into an empty field three floats
    // wide, so callers can ask Getsize() at once.
    return nonnull(getfield("Vertices"), 3);
  }

  public Vxf_field GetNormals()
  {
    return nonnull(getfield("Normals"), 3);
  }

  /**
   * The triangles (three u16 indices each): those of a NiTriShapeData, or the ones that the strips
   * of a NiTriStripsData make.
   */
  public Vxf_field GetTriangles()
  {
    // A block with Strip Lengths is taken as strip data. The triangles are rebuilt from the
    // lengths and the point list on every call, not read from a stored field.
    if (has("Strip Lengths")) {
      NIF_Stripset strips = new NIF_Stripset();
      int[] lengths = getints("Strip Lengths");
      strips.SetData(lengths.length, lengths, getints("Points"));
      strips.BuildTriangles();
      return strips.Triangles;
    }
    // A triangle block gives its stored Triangles field, or an empty field three wide when it has
    // none.
    return nonnull(getfield("Triangles"), 3);
  }

  /** The first UV set (Vectorxf of 2 each) */
  public Vxf_field GetUVs()
  {
    // Only set 0 is read; other UV sets, which geometrydata() may also have stored, are not looked
    // at here.
    return nonnull(getfield("UV Set 0"), 2);
  }

  public Vxf_field GetVcolors()
  {
    // Four floats per vertex, matching the width with which geometrydata() reads Vertex Colors.
    return nonnull(getfield("Vertex Colors"), 4);
  }

  private static Vxf_field nonnull(Vxf_field field, int width)
  {
    // Both a null field and a field with null data count as empty, matching lengthof(), which also
    // gives 0 for null data.
    if (field == null || field.Getdata() == null) return new Vxf_field(0, width);
    return field;
  }

  private static Vxf_field join(Vxf_field a, Vxf_field b, int width)
  {
    // Both inputs go through nonnull() first, so either may be missing. a's elements come first,
    // then b's, in a new field of the summed size. Example: 4 old vertices and 2 new ones give a
    // field of 6, with the new ones at 4 and 5.
    a = nonnull(a, width);
    b = nonnull(b, width);
    Vxf_field out = new Vxf_field(a.Getsize() + b.Getsize(), width);
    for (int i = 0; i < a.Getsize(); i++) out.SetElement(i, a.GetElement(i));
    for (int i = 0; i < b.Getsize(); i++) out.SetElement(a.Getsize() + i, b.GetElement(i));
    return out;
  }

  /**
   * Appends points, normals and triangles; the new triangle indices are moved past the old
   * vertices. A strips block keeps its new triangles as three-point strips.
   */
  public void Addpoints(Vxf_field points, Vxf_field normals, Vxf_field triangles)
  {
    // The vertex count before the join, taken first because the join below changes GetPoints().
    int old = GetPoints().Getsize();
    // Each new triangle is copied into its own three-wide vector, so addOffset shifts the copies
    // and not the caller's vectors. A null triangles argument gives an empty copy, and no
    // triangles are added.
    Vxf_field tris = new Vxf_field(nonnull(triangles, 3).Getsize(), 3);
    for (int i = 0; i < tris.Getsize(); i++) {
      Vectorxf t = new Vectorxf(3);
      for (int j = 0; j < 3; j++) t.SetElement(j, triangles.GetElement(i).GetElement(j));
      tris.SetElement(i, t);
    }
    // Shifts the new indices by the old vertex count, so new index 0 names the first appended
    // vertex. Example: with 10 old vertices, a new triangle (0, 1, 2) becomes (10, 11, 12).
    tris.addOffset(old);
    set("Vertices", join(getfield("Vertices"), points, 3));
    // Setting Has Vertices to 1 makes geometrydata() write the Vertices field. Num Vertices is set
    // here for readers of the map; count16 resets it from the field's length again on writing.
    setint("Has Vertices", 1);
    setint("Num Vertices", GetPoints().Getsize());
    // Normals are joined only when the block already has them; otherwise the given normals are
    // dropped. A null normals argument joins nothing, and field() then pads the missing normals
    // with zeros on writing.
    if (getint("Has Normals") != 0) set("Normals", join(getfield("Normals"), normals, 3));
    // For strip data, each new triangle becomes a strip of its own of length 3, and its three
    // indices are appended to Points. Example: lengths {5} and 2 new triangles give {5, 3, 3}, and
    // Points grows by 6.
    if (has("Strip Lengths")) {
      int[] lengths = getints("Strip Lengths");
      int[] points2 = getints("Points");
      int[] newlengths = java.util.Arrays.copyOf(lengths, lengths.length + tris.Getsize());
      int[] newpoints = java.util.Arrays.copyOf(points2, points2.length + 3 * tris.Getsize());
      for (int i = 0; i < tris.Getsize(); i++) {
        newlengths[lengths.length + i] = 3;
        // The indices are held as floats in Vectorxf and are cast back to int for the point list.
        for (int j = 0; j < 3; j++) newpoints[points2.length + 3 * i + j] = (int) tris.GetElement(i).GetElement(j);
      }
      set("Strip Lengths", newlengths);
      set("Points", newpoints);
      // Num Triangles is recounted from the rebuilt strips, since NiTriStripsData keeps it as a
      // plain field that nothing else updates.
      setint("Num Triangles", GetTriangles().Getsize());
    }
    else {
      set("Triangles", join(getfield("Triangles"), tris, 3));
      // The count is taken from the joined field. count16 would reset it from the same length on
      // writing anyway.
      setint("Num Triangles", GetTriangles().Getsize());
    }
  }

  public void AddUVs(Vxf_field uvs)
  {
    set("UV Set 0", join(getfield("UV Set 0"), uvs, 2));
    // A block with no UV set yet is given a count of 1, so that geometrydata() writes UV Set 0. An
    // existing count is left alone.
    if (uvsetcount() == 0) setuvsetcount(1);
  }

  public void AddVcolorset(Vxf_field colors)
  {
    set("Vertex Colors", join(getfield("Vertex Colors"), colors, 4));
    // Setting the flag makes geometrydata() write the colours. Colours that are fewer than the
    // vertices are padded with 1 on writing.
    setint("Has Vertex Colors", 1);
  }

  public void RemoveVertexColors()
  {
    // Clearing the flag stops geometrydata() from writing colours. The field is removed as well,
    // so GetVcolors() then gives an empty field.
    setint("Has Vertex Colors", 0);
    fields.remove("Vertex Colors");
  }

  public void RemoveUVcoords()
  {
    // Removes sets 0 to 63, the most that the 6-bit count in Data Flags can name, before setting
    // that count to 0.
    for (int i = 0; i < 64; i++) fields.remove("UV Set " + i);
    setuvsetcount(0);
  }

  /** The number of UV sets: the low 6 bits of Data Flags */
  int uvsetcount()
  {
    return getint("Data Flags") & 63;
  }

  void setuvsetcount(int n)
  {
    // Keeps the higher bits of Data Flags and puts n into the low 6, so n is expected to be 0 to
    // 63. Example: Data Flags 4097 with n = 0 gives 4096, which keeps the tangent bit.
    setint("Data Flags", (getint("Data Flags") & ~63) | n);
    // Has UV is touched only when the block has it, which happens only in the Morrowind layout. It
    // then mirrors whether any UV set exists.
    if (has("Has UV")) setint("Has UV", n > 0 ? 1 : 0);
  }

  /** "hasUV", "hasVcol" */
  public boolean getBoolValue(String ID)
  {
    // These two names are derived values; any other name falls through to the integer field of
    // that name, nonzero meaning true.
    if (ID.equals("hasUV")) return uvsetcount() > 0;
    if (ID.equals("hasVcol")) return getint("Has Vertex Colors") != 0;
    return getint(ID) != 0;
  }

  /** "partcount" (the vertex count), "Trianglecount", or any integer field */
  public int GetIntValue(String ID)
  {
    // Both derived counts come from the geometry getters, so a strips block reports the triangles
    // its strips make.
    if (ID.equals("partcount")) return GetPoints().Getsize();
    if (ID.equals("Trianglecount")) return GetTriangles().Getsize();
    return getint(ID);
  }

  /** "Stripsizes", "Strippoints" (after TrishapeData2TristripsData), or any int[] field */
  public int[] GetIntArrayValue(String ID)
  {
    // Both names rebuild the strip form first, so every call recomputes it from the current fields
    // and returns the fresh array.
    if (ID.equals("Stripsizes")) {
      TrishapeData2TristripsData();
      return stripsizes;
    }
    if (ID.equals("Strippoints")) {
      TrishapeData2TristripsData();
      return strippoints;
    }
    return getints(ID);
  }

  /**
   * Makes the strip form of the triangles available (Stripsizes, Strippoints, Trianglecount):
   * a strips block gives its own strips, a triangle block one three-point strip per triangle.
   * It is made anew from the triangles on every call, so calling it twice changes nothing.
   */
  public void TrishapeData2TristripsData()
  {
    // Clones, so changing stripsizes or strippoints leaves the stored fields unchanged.
    if (has("Strip Lengths")) {
      stripsizes = getints("Strip Lengths").clone();
      strippoints = getints("Points").clone();
    }
    else {
      // A triangle block goes through NIF_Stripset, starting from the triangles that
      // GetTriangles() gives.
      NIF_Stripset strips = new NIF_Stripset();
      strips.importTriangles(GetTriangles());
      stripsizes = strips.Striplengths;
      strippoints = strips.ExportClassicData();
    }
  }

  // ---------------------------------------------------------------- the layouts

  /**
   * The type that a type's layout starts with, or null for a type that starts with nothing.
   */
  static String parenttype(String type)
  {
    // Runs layout() on a throwaway block with parentonly set. The first inherit() records its
    // argument and throws to stop the walk. CREATE mode with no data means nothing is read, and
    // any fields stored before the stop are discarded with the block.
    Walk probe = new Walk(CREATE, new NIFblock(type), null, null);
    probe.parentonly = true;
    try {
      probe.layout(type);
    }
    catch (IllegalArgumentException e) {
      // the probe's stop at inherit() lands here too: parent is set then, null for other failures
      return probe.parent;
    }
    // Reached when layout() finishes without calling inherit(), as for NiObjectNET or a struct
    // type. The parent then stays null, which ends the chain in isa().
    return probe.parent;
  }

  /**
   * Walks one block (or one record of a struct array) in one of the four modes.
   */
  static class Walk
  {
    /**
     * One of READ, WRITE, CREATE or LINKS. Every primitive switches on it, so a single layout()
     * body serves all four modes.
     */
    int mode;
    /**
     * The block or struct record whose map is read and filled. list() gives each record a Walk of
     * its own, so record fields never land in the block's map.
     */
    NIFblock rec;
    /**
     * Used only in READ and WRITE. It is null for CREATE and LINKS, whose branches never touch it.
     */
    NifBinary bin;
    /**
     * Called only in LINKS mode; null in the other modes.
     */
    Linkfunction links;
    /**
     * True for the Morrowind layout, as only()'s message shows. Many cases branch on it to add,
     * drop or resize fields.
     */
    boolean mw;
    /** set by parenttype(): stop at the first inherit() and remember its type */
    boolean parentonly;
    /**
     * The type given to the first inherit() during a parenttype() probe.
     */
    String parent;

    Walk(int mode, NIFblock rec, NifBinary bin, Linkfunction links)
    {
      this.mode = mode;
      this.rec = rec;
      this.bin = bin;
      this.links = links;
      // Read once, when the walk is built. sub() copies it into record walks, so one walk keeps
      // one game even if Activemode changes meanwhile.
      this.mw = NibleMainFrame.Activemode == 3;
    }

    void run()
    {
      // Starts at the block's own type. inherit() recurses into the parent chain before each
      // type's own fields.
      layout(rec.blocktype);
    }

    /** The layout of the parent type comes first. */
    boolean inherit(String type)
    {
      // In a probe, the walk stops here before any field of the parent or of the type itself is
      // visited. parenttype() catches the exception.
      if (parentonly) {
        parent = type;
        throw new IllegalArgumentException("probe");
      }
      // Walking the parent first puts its fields ahead of the type's own, both in the map and in
      // the byte stream, which is the file order.
      layout(type);
      return true;
    }

    // ------------------------------------------------------------ primitives

    private int number(String name, int def, int size)
    {
      // The shared body of every integer field. READ fetches 1, 2 or 4 bytes and stores the value;
      // WRITE appends the stored value; CREATE stores def; LINKS returns the stored value and
      // changes nothing.
      int value;
      switch (mode) {
        case READ:
          // A single byte is masked to 0..255. s16 treats a 2-byte value above 32767 as negative,
          // so ordinary u16 fields keep the value as fetched.
          if (size == 1) value = bin.fetchbyte() & 0xFF;
          else if (size == 2) value = bin.fetchshort();
          else value = bin.fetchint();
          break;
        case WRITE:
          // Appends the low bytes of the stored int. A missing field writes 0, because getint
          // gives 0 for it.
          value = rec.getint(name);
          if (size == 1) bin.Append((byte) value);
          else if (size == 2) bin.AppendShort(value);
          else bin.Append(value);
          // Returns without touching the map, so writing a block does not change its fields, apart
          // from counts synced before this point.
          return value;
        case CREATE:
          value = def;
          break;
        default:
          return rec.getint(name);
      }
      // READ and CREATE both end here, storing the value as an Integer under its field name.
      rec.fields.put(name, Integer.valueOf(value));
      return value;
    }

    int u8(String name) { return number(name, 0, 1); }
    int u8(String name, int def) { return number(name, def, 1); }
    int u16(String name) { return number(name, 0, 2); }
    int u16(String name, int def) { return number(name, def, 2); }
    int u32(String name) { return number(name, 0, 4); }
    int u32(String name, int def) { return number(name, def, 4); }
    /** signed short */
    int s16(String name, int def)
    {
      // Example: a short read from the file as 65461 is stored as -75, the same as the CREATE
      // default of PS2 K. In other modes the stored value is already signed.
      int value = number(name, def, 2);
      if (mode == READ && value > 32767) {
        value -= 65536;
        rec.fields.put(name, Integer.valueOf(value));
      }
      return value;
    }

    /** A NIF bool: 4 bytes in Morrowind files, 1 byte in Oblivion files. The value is kept as is. */
    int bool(String name) { return bool(name, 0); }
    /**
     * The value is kept as stored, so any nonzero value counts as true in the layout's tests, and
     * a read value is written back unchanged.
     */
    int bool(String name, int def) { return number(name, def, mw ? 4 : 1); }

    /**
     * A count that is written as the length of the array it governs, when that array is there.
     */
    int count(String name, String array) { return count(name, array, 4); }
    int count16(String name, String array) { return count(name, array, 2); }

    /**
     * In WRITE and CREATE, the count field is first set to the current length of the array it
     * governs. Example: a Triangles field of 12 entries writes Num Triangles 12, even if the
     * stored count says 10. A missing array (lengthof gives -1) keeps the stored count when
     * writing and gives 0 when creating.
     */
    private int count(String name, String array, int size)
    {
      if (mode == WRITE || mode == CREATE) {
        Object o = rec.get(array);
        int n = lengthof(o);
        if (n >= 0) rec.fields.put(name, Integer.valueOf(n));
        else if (mode == CREATE) rec.fields.put(name, Integer.valueOf(0));
      }
      // Then handled as a plain integer. In READ the value comes from the file, and it is returned
      // so that the caller can size the array that follows.
      return number(name, rec.getint(name), size);
    }

    float f32(String name) { return f32(name, 0f); }
    float f32(String name, float def)
    {
      float value;
      switch (mode) {
        case READ:
          value = bin.fetchfloat();
          break;
        case WRITE:
          // Any Number is accepted, so an Integer stored with setint is written as a float.
          value = ((Number) rec.get(name)).floatValue();
          bin.Append(value);
          return value;
        case CREATE:
          value = def;
          break;
        default:
          return rec.getfloat(name);
      }
      rec.fields.put(name, Float.valueOf(value));
      return value;
    }

    /** A SizedString (u32 length), text in Windows-1252 */
    String str(String name) { return str(name, ""); }
    String str(String name, String def)
    {
      String value;
      switch (mode) {
        case READ:
          // The text of the SizedString only; the length prefix is not kept as a field.
          value = bin.fetchString().text();
          break;
        case WRITE:
          value = (String) rec.get(name);
          // NIF_String writes the length and the text, so there is no separate length field to
          // keep in step.
          bin.Append(new NIF_String(value));
          return value;
        case CREATE:
          value = def;
          break;
        default:
          return (String) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    private int link(String name, boolean ptr)
    {
      // In LINKS mode, the stored target is replaced by the function's answer. A single link has
      // no list to shrink, so DROP becomes -1.
      if (mode == LINKS) {
        int value = links.link(rec.getint(name), ptr);
        if (value == DROP) value = -1;
        rec.fields.put(name, Integer.valueOf(value));
        return value;
      }
      // Outside LINKS a link is a plain u32 field, whose CREATE default is -1, the value that
      // GetRefs() skips as empty.
      return number(name, -1, 4);
    }

    int ref(String name) { return link(name, false); }
    int ptr(String name) { return link(name, true); }

    /** A u32 count and that many Refs */
    int[] refs(String name) { return linklist(name, -1, false); }
    int[] ptrs(String name) { return linklist(name, -1, true); }
    /** count links whose count stands elsewhere */
    int[] ptrs(String name, int count) { return linklist(name, count, true); }

    /**
     * With count -1, the list carries its own u32 count ahead of the entries. With a count from
     * elsewhere, only the entries are read and written, and the caller has already handled the
     * count.
     */
    private int[] linklist(String name, int count, boolean ptr)
    {
      int[] value;
      switch (mode) {
        case READ:
          // The own count is checked against the bytes left before fetchIntArray allocates.
          int n = count >= 0 ? count : checked(bin.fetchint(), 4);
          value = bin.fetchIntArray(n);
          break;
        case WRITE:
          value = (int[]) rec.get(name);
          // The own count is written as the array's current length, so it always matches the
          // entries that follow.
          if (count < 0) bin.Append(value.length);
          bin.Append(intbytes(value, 4));
          return value;
        case CREATE:
          // CREATE gives an empty list for an own-count list. A list whose count stands elsewhere
          // gets count entries of -1, all empty links.
          value = new int[Math.max(count, 0)];
          java.util.Arrays.fill(value, -1);
          break;
        default:
          value = (int[]) rec.get(name);
          // LINKS: dropped entries are removed from an own-count list, which shrinks it, but
          // become -1 in a list with an outside count, so its length still matches that count.
          // Example: {4, 9, 6} with 9 dropped gives {4, 6} for refs() but {4, -1, 6} for
          // ptrs(name, 3).
          int kept = 0;
          int[] out = new int[value.length];
          for (int i = 0; i < value.length; i++) {
            int l = links.link(value[i], ptr);
            if (l != DROP) out[kept++] = l;
            else if (count >= 0) out[kept++] = -1;
          }
          value = java.util.Arrays.copyOf(out, kept);
          rec.fields.put(name, value);
          return value;
      }
      rec.fields.put(name, value);
      return value;
    }

    /** count plain integers of 1, 2 or 4 bytes */
    int[] ints(String name, int count) { return intarray(name, count, 4); }
    int[] shorts(String name, int count) { return intarray(name, count, 2); }
    int[] bytes(String name, int count) { return intarray(name, count, 1); }

    private int[] intarray(String name, int count, int size)
    {
      int[] value;
      switch (mode) {
        case READ:
          // Checks that count entries of size bytes fit in the data left before the array is
          // allocated.
          checked(count, size);
          value = new int[count];
          for (int i = 0; i < count; i++) {
            // Single bytes are masked to 0..255, as in number().
            if (size == 1) value[i] = bin.fetchbyte() & 0xFF;
            else if (size == 2) value[i] = bin.fetchshort();
            else value[i] = bin.fetchint();
          }
          break;
        case WRITE:
          value = (int[]) rec.get(name);
          // copyOf pads a short array with zeros and cuts a long one, so exactly count entries are
          // written, matching the count the layout wrote or took from elsewhere.
          bin.Append(intbytes(java.util.Arrays.copyOf(value, count), size));
          return value;
        case CREATE:
          value = new int[count];
          break;
        default:
          return (int[]) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    float[] floats(String name, int count)
    {
      float[] value;
      switch (mode) {
        case READ:
          // Four bytes per float, checked before fetchFloatArray allocates.
          checked(count, 4);
          value = bin.fetchFloatArray(count);
          break;
        case WRITE:
          value = (float[]) rec.get(name);
          // As with intarray(), copyOf makes the written length exactly count, padding with 0f or
          // cutting.
          bin.Append(floatbytes(java.util.Arrays.copyOf(value, count)));
          return value;
        case CREATE:
          value = new float[count];
          break;
        default:
          return (float[]) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    /** size floats (Vector3, Color4, Matrix33 as 9, ...) */
    Vectorxf vec(String name, int size) { return vec(name, size, null); }
    Vectorxf vec(String name, int size, float[] def)
    {
      Vectorxf value;
      switch (mode) {
        case READ:
          // A fixed number of floats with no count in the file; size alone decides how many bytes
          // are read.
          value = bin.fetchVector(size);
          break;
        case WRITE:
          value = (Vectorxf) rec.get(name);
          // The stored vector is appended as it is, so its length has to be size for the bytes to
          // stay in step.
          bin.Append(value);
          return value;
        case CREATE:
          value = new Vectorxf(size);
          // def is copied element by element; without def, the vector is left as new
          // Vectorxf(size) makes it.
          if (def != null) for (int i = 0; i < size; i++) value.SetElement(i, def[i]);
          break;
        default:
          return (Vectorxf) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    /** A 3x3 matrix, identity when new */
    Vectorxf matrix(String name)
    {
      // Nine floats with 1 at positions 0, 4 and 8, so a new block has an identity rotation.
      return vec(name, 9, new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
    }

    /**
     * count vectors of width floats (u16 values when shorts). On writing, exactly count are
     * written: a shorter field is padded with fill, a longer one cut.
     */
    Vxf_field vecs(String name, int count, int width) { return field(name, count, width, false, 0f); }
    Vxf_field vecs(String name, int count, int width, float fill) { return field(name, count, width, false, fill); }
    Vxf_field svecs(String name, int count, int width) { return field(name, count, width, true, 0f); }

    private Vxf_field field(String name, int count, int width, boolean shorts, float fill)
    {
      Vxf_field value;
      switch (mode) {
        case READ:
          // Each entry takes width values of 2 bytes (shorts) or 4 bytes (floats), and the check
          // uses that entry size.
          checked(count, width * (shorts ? 2 : 4));
          value = shorts ? bin.fetchshortfield(count, width) : bin.fetchVectorfield(count, width);
          break;
        case WRITE:
          value = (Vxf_field) rec.get(name);
          // A missing field, or one with null data, counts as zero entries, so every written value
          // is fill.
          int have = value == null || value.Getdata() == null ? 0 : value.Getsize();
          byte[] out = new byte[count * width * (shorts ? 2 : 4)];
          int p = 0;
          for (int i = 0; i < count; i++) {
            for (int j = 0; j < width; j++) {
              float f = fill;
              // Stored values are used where the entry and component exist, and fill elsewhere.
              // Example: a Vertex Colors field of 2 entries, written with count 3 and fill 1,
              // gives the two stored colours and then 1, 1, 1, 1.
              if (i < have && j < value.GetElement(i).Getsize()) f = value.GetElement(i).GetElement(j);
              // Short values are truncated to int before encoding; floats go through NifIO's
              // 4-byte encoding.
              byte[] b = shorts ? NifIO.shorttobyte((int) f) : NifIO.float24byte(f);
              System.arraycopy(b, 0, out, p, b.length);
              p += b.length;
            }
          }
          bin.Append(out);
          return value;
        case CREATE:
          // count entries of new Vectorxf(width) each, so a new block with nonzero counts has
          // vectors to edit.
          value = new Vxf_field(count, width);
          for (int i = 0; i < count; i++) value.SetElement(i, new Vectorxf(width));
          break;
        default:
          return (Vxf_field) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    /** A KeyGroup: count, the interpolation when count is not 0, and the keys. */
    NIF_Key[] keys(String name, int format)
    {
      // The count is synced to the key array in WRITE and CREATE. In CREATE the array does not
      // exist yet, so n is 0 and no interpolation field is made.
      int n = count(name + " Num Keys", name);
      int type = 0;
      if (n != 0) {
        if (mode == WRITE || mode == CREATE) {
          NIF_Key[] k = (NIF_Key[]) rec.get(name);
          // Before writing, the interpolation is taken from the first key's own type, so the
          // header matches the keys that follow it.
          if (k != null && k.length > 0) rec.fields.put(name + " Interpolation", Integer.valueOf(k[0].GetInterpolationType()));
        }
        // Present in the file only when there are keys. A read KeyGroup of count 0 therefore has
        // no Interpolation field, and type 0 is passed on.
        type = u32(name + " Interpolation", 1);
      }
      return keyarray(name, n, type, format);
    }

    /** count keys of the given type and format, with no count of their own */
    NIF_Key[] keyarray(String name, int count, int type, int format)
    {
      NIF_Key[] value;
      switch (mode) {
        case READ:
          // Checked with 1 byte per key, so this only rejects a count larger than the bytes left.
          checked(count, 1);
          value = new NIF_Key[count];
          // The last argument is 3 in Morrowind mode and 4 otherwise, matching the game argument
          // that the other helper readers receive.
          for (int i = 0; i < count; i++) value[i] = bin.fetchKey(type, format, mw ? 3 : 4);
          break;
        case WRITE:
          value = (NIF_Key[]) rec.get(name);
          // Writes value.length keys; the count in front was synced to the same array by count()
          // or keys().
          for (int i = 0; i < value.length; i++) bin.Append(value[i].ExportRaw());
          return value;
        case CREATE:
          // CREATE leaves an empty key array, consistent with the count of 0 stored just before.
          value = new NIF_Key[0];
          break;
        default:
          return (NIF_Key[]) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    /** A TexDesc: the Source ref ("name Source") and the rest in a NIF_Texdesc */
    NIF_Texdesc texdesc(String name)
    {
      // The Source link is a field of its own, named name + " Source", walked before the rest. In
      // LINKS mode it is rewritten, while the NIF_Texdesc object is returned untouched.
      ref(name + " Source");
      NIF_Texdesc value;
      switch (mode) {
        case READ:
          // The rest of the TexDesc is read by the helper, which takes the game number as the key
          // reader does.
          value = bin.fetchTexdec(mw ? 3 : 4);
          break;
        case WRITE:
          value = (NIF_Texdesc) rec.get(name);
          bin.Append(value);
          return value;
        case CREATE:
          value = new NIF_Texdesc();
          break;
        default:
          return (NIF_Texdesc) rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    /** Stops at a type that the current game lacks */
    private void only(boolean present)
    {
      // Used after inherit() in subtypes such as NiTransformController, so parenttype() still
      // finds the parent of a type that the current game lacks. walklinks() catches this
      // exception, and isKnowntype() turns it into false.
      if (!present)
        throw new IllegalArgumentException(rec.blocktype + " is not " + (mw ? "a Morrowind" : "an Oblivion") + " block type");
    }

    /** count ControlledBlocks (NIF_Controlledblock), whose links take part in link walking */
    NIF_Controlledblock[] controlledblocks(String name, int count)
    {
      NIF_Controlledblock[] value;
      switch (mode) {
        case READ:
          // The count is checked against the bytes left, with 33 bytes per entry, before any entry
          // is read.
          checked(count, 33);
          value = new NIF_Controlledblock[count];
          for (int i = 0; i < count; i++) {
            value[i] = new NIF_Controlledblock();
            // Each entry reads itself from the data at the pointer, with the game number choosing
            // its layout.
            value[i].ImportRaw(bin, mw ? 3 : 4);
          }
          break;
        case WRITE:
          value = (NIF_Controlledblock[]) rec.get(name);
          // The entries write themselves; the count in front was already synced to this array's
          // length by count().
          for (int i = 0; i < value.length; i++) bin.Append(value[i].deliverraw());
          return value;
        case CREATE:
          value = new NIF_Controlledblock[0];
          break;
        default:
          value = (NIF_Controlledblock[]) rec.get(name);
          // LINKS: the three links of each ControlledBlock go through single() as owned links. The
          // array keeps its length, so a dropped link becomes -1 in place.
          for (int i = 0; i < value.length; i++) {
            value[i].Interpollink = single(value[i].Interpollink);
            value[i].tcontrollerlink = single(value[i].tcontrollerlink);
            value[i].Stringpallink = single(value[i].Stringpallink);
          }
          return value;
      }
      rec.fields.put(name, value);
      return value;
    }

    /** One owned link that is not a field of its own, through the link function */
    private int single(int target)
    {
      // Always asks as an owned link (ptr false). DROP becomes -1, since the link lives in a fixed
      // slot.
      int value = links.link(target, false);
      return value == DROP ? -1 : value;
    }

    /** count records of a struct type, each walked by layout() as a NIFblock of its own */
    NIFblock[] list(String name, int count, String structtype)
    {
      NIFblock[] value;
      if (mode == READ || mode == CREATE) {
        // Checked with 1 byte per record, so this only rejects a count larger than the bytes left.
        if (mode == READ) checked(count, 1);
        value = new NIFblock[count];
        for (int i = 0; i < count; i++) {
          value[i] = new NIFblock(structtype);
          // Each record gets a Walk of its own on a fresh NIFblock named by the struct type.
          // layout(structtype) then fills the record's map, not the block's.
          sub(value[i]).run();
        }
        rec.fields.put(name, value);
        return value;
      }
      // WRITE and LINKS walk the stored records in order. In LINKS, a record's links are rewritten
      // inside that record.
      value = (NIFblock[]) rec.get(name);
      for (int i = 0; i < value.length; i++) sub(value[i]).run();
      return value;
    }

    private Walk sub(NIFblock record)
    {
      // Shares the mode, data and link function with the parent walk; mw is copied so the record
      // uses the same game.
      Walk w = new Walk(mode, record, bin, links);
      w.mw = mw;
      return w;
    }

    /**
     * Any helper object that reads itself from the data and writes itself back; reader and writer
     * are given by the caller.
     */
    interface Objectio
    {
      /**
       * read starts at the walk's pointer and has to consume exactly the object's bytes for the
       * following fields to line up. write appends the same bytes, and create gives the value for
       * a new block.
       */
      Object read(NifBinary data);
      void write(NifBinary data, Object value);
      Object create();
    }

    Object object(String name, Objectio io)
    {
      Object value;
      switch (mode) {
        case READ:
          // Array-valued objects get their length from a count the layout has already walked,
          // which the anonymous readers capture.
          value = io.read(bin);
          break;
        case WRITE:
          value = rec.get(name);
          io.write(bin, value);
          return value;
        case CREATE:
          value = io.create();
          break;
        default:
          // LINKS returns the stored object as is; only the primitives above rewrite links.
          return rec.get(name);
      }
      rec.fields.put(name, value);
      return value;
    }

    // ------------------------------------------------------------ checks and byte helpers

    /** A count that cannot fit in the data left is a damaged or cut file. */
    private int checked(int count, int size)
    {
      // Acts only in READ. The product is taken as a long, so a huge count cannot overflow int and
      // pass the test. Example: count 100 of 4 bytes with 300 bytes left throws; with 400 left it
      // passes.
      if (mode == READ && (count < 0 || (long) count * size > bin.length() - bin.GetPointer()))
        throw new IndexOutOfBoundsException("count " + count + " runs past the end of the data");
      return count;
    }

    private static byte[] intbytes(int[] value, int size)
    {
      byte[] out = new byte[value.length * size];
      for (int i = 0; i < value.length; i++) {
        // A byte takes the low 8 bits of the value. 2-byte and 4-byte values go through NifIO's
        // converters, and size bytes are copied into place.
        if (size == 1) out[i] = (byte) value[i];
        else {
          byte[] b = size == 2 ? NifIO.shorttobyte(value[i]) : NifIO.inttobyte(value[i]);
          System.arraycopy(b, 0, out, i * size, size);
        }
      }
      return out;
    }

    private static byte[] floatbytes(float[] value)
    {
      byte[] out = new byte[value.length * 4];
      // Every float takes 4 bytes at i * 4 through NifIO's encoding.
      for (int i = 0; i < value.length; i++) System.arraycopy(NifIO.float24byte(value[i]), 0, out, i * 4, 4);
      return out;
    }

    // ------------------------------------------------------------ the description of every type

    void layout(String type)
    {
      // One case per type. A case names its parent through inherit() before its own fields, and
      // the calls have to follow file order, because READ consumes bytes in call order and WRITE
      // appends in the same order.
      switch (type) {
        // ---- base classes
        case "NiObjectNET":
          str("Name");
          // Morrowind keeps a single Extra Data link, continued through NiExtraData's Next Extra
          // Data; Oblivion keeps a counted list instead.
          if (mw) ref("Extra Data");
          else refs("Extra Data List");
          ref("Controller");
          break;
        case "NiAVObject":
          inherit("NiObjectNET");
          u16("Flags", mw ? 0 : 14);
          vec("Translation", 3);
          matrix("Rotation");
          f32("Scale", 1f);
          if (mw) vec("Velocity", 3);
          refs("Properties");
          if (mw) {
            // Only a false Has Bounding Volume is supported. A nonzero value stops the walk with
            // IllegalArgumentException, since the volume's bytes are not described here.
            if (bool("Has Bounding Volume") != 0)
              throw new IllegalArgumentException("bounding volumes are not supported");
          }
          else ref("Collision Object");
          break;
        case "NiNode":
          inherit("NiAVObject");
          // Children and Effects are owned lists with their own counts, so dropping a link shrinks
          // them.
          refs("Children");
          refs("Effects");
          break;
        case "NiBillboardNode":
          inherit("NiNode");
          if (!mw) u16("Billboard Mode");
          break;
        case "RootCollisionNode":
        case "NiBSAnimationNode":
        case "NiBSParticleNode":
        case "AvoidNode":
          inherit("NiNode");
          break;

        // ---- shapes and their data
        case "NiGeometry":
          inherit("NiAVObject");
          ref("Data");
          ref("Skin Instance");
          if (!mw) {
            // The shader name and extra data are present only when Has Shader is nonzero.
            if (bool("Has Shader") != 0) {
              str("Shader Name");
              u32("Shader Extra Data");
            }
          }
          break;
        case "NiTriShape":
        case "NiTriStrips":
          inherit("NiGeometry");
          break;
        case "NiGeometryData":
          // No inherit(): NiGeometryData starts with nothing, and parenttype() therefore gives
          // null for it.
          geometrydata();
          break;
        case "NiTriShapeData":
        {
          inherit("NiGeometryData");
          // Num Triangles is synced to the triangle field. Num Triangle Points is forced to three
          // per triangle before writing. Example: 8 triangles write 8 and 24. In CREATE, the
          // default n * 3 is 0.
          int n = count16("Num Triangles", "Triangles");
          if (mode == WRITE) rec.setint("Num Triangle Points", n * 3);
          u32("Num Triangle Points", n * 3);
          // Morrowind files have no Has Triangles flag, so there the triangles always follow. Each
          // triangle is stored as three u16 values.
          if (mw || bool("Has Triangles", 1) != 0) svecs("Triangles", n, 3);
          // m is captured by the reader below, so the count has to be walked before the match
          // groups.
          int m = count16("Num Match Groups", "Match Groups");
          object("Match Groups", new Objectio() {
            public Object read(NifBinary data)
            {
              NIF_matchgroup[] g = new NIF_matchgroup[m];
              for (int i = 0; i < m; i++) g[i] = data.fetchMatchgroup();
              return g;
            }
            public void write(NifBinary data, Object value)
            {
              NIF_matchgroup[] g = (NIF_matchgroup[]) value;
              for (int i = 0; i < g.length; i++) data.Append(g[i].ExportRaw());
            }
            public Object create()
            {
              return new NIF_matchgroup[0];
            }
          });
          break;
        }
        case "NiTriStripsData":
        {
          inherit("NiGeometryData");
          // A plain u16 here, not synced by this layout; Addpoints recounts it when it adds
          // triangles.
          u16("Num Triangles");
          // The points count is the sum of the strip lengths. Example: lengths {4, 3} give 7
          // points. The sum is taken from the lengths just walked, so it holds in every mode.
          int n = count16("Num Strips", "Strip Lengths");
          int[] lengths = shorts("Strip Lengths", n);
          int total = 0;
          for (int i = 0; i < lengths.length; i++) total += lengths[i];
          // As with triangles, Morrowind has no Has Points flag.
          if (mw || bool("Has Points", 1) != 0) shorts("Points", total);
          break;
        }

        // ---- properties
        case "NiProperty":
          inherit("NiObjectNET");
          break;
        case "NiAlphaProperty":
          inherit("NiProperty");
          u16("Flags", 4844);
          u8("Threshold", 128);
          break;
        case "NiMaterialProperty":
          inherit("NiProperty");
          // Morrowind material properties carry a Flags field that Oblivion's lack.
          if (mw) u16("Flags");
          vec("Ambient Color", 3, new float[] {1, 1, 1});
          vec("Diffuse Color", 3, new float[] {1, 1, 1});
          vec("Specular Color", 3, new float[] {1, 1, 1});
          vec("Emissive Color", 3);
          f32("Glossiness", 10f);
          f32("Alpha", 1f);
          break;
        case "NiSpecularProperty":
        case "NiWireframeProperty":
        case "NiDitherProperty":
          inherit("NiProperty");
          u16("Flags");
          break;
        case "NiShadeProperty":
          inherit("NiProperty");
          u16("Flags", 1);
          break;
        case "NiZBufferProperty":
          inherit("NiProperty");
          u16("Flags", 3);
          if (!mw) u32("Function", 3);
          break;
        case "NiVertexColorProperty":
          inherit("NiProperty");
          u16("Flags");
          u32("Vertex Mode");
          u32("Lighting Mode", 1);
          break;
        case "NiStencilProperty":
          inherit("NiProperty");
          if (mw) u16("Flags");
          u8("Stencil Enabled");
          u32("Stencil Function");
          u32("Stencil Ref");
          u32("Stencil Mask", -1);
          u32("Fail Action");
          u32("Z Fail Action");
          u32("Pass Action");
          u32("Draw Mode", 3);
          break;
        case "NiFogProperty":
          inherit("NiProperty");
          u16("Flags");
          f32("Fog Depth", 1f);
          vec("Fog Color", 3);
          break;
        case "NiTexturingProperty":
        {
          inherit("NiProperty");
          if (mw) u16("Flags");
          u32("Apply Mode", 2);
          // Texture Count gates the later slots: bump only above 5, and decal i only above 6 + i.
          // Example: a count of 7 allows bump and decal 0; decals 1 to 3 are then skipped, and
          // their Has flags are not stored at all.
          int count = u32("Texture Count", 7);
          String[] maps = {"Base", "Dark", "Detail", "Gloss", "Glow"};
          // The five slots are each walked as a Has flag and, when it is set, a TexDesc.
          for (int i = 0; i < maps.length; i++)
            if (bool("Has " + maps[i] + " Texture") != 0) texdesc(maps[i] + " Texture");
          if (count > 5 && bool("Has Bump Map Texture") != 0) {
            texdesc("Bump Map Texture");
            f32("Bump Map Luma Scale");
            f32("Bump Map Luma Offset");
            vec("Bump Map Matrix", 4);
          }
          for (int i = 0; i < 4; i++)
            if (count > 6 + i && bool("Has Decal " + i + " Texture") != 0) texdesc("Decal " + i + " Texture");
          // Oblivion ends with a counted list of ShaderTexDesc records, each walked as a record of
          // its own.
          if (!mw) list("Shader Textures", count("Num Shader Textures", "Shader Textures"), "ShaderTexDesc");
          break;
        }
        case "ShaderTexDesc":
          // The map and its ID are present only when Has Map is nonzero.
          if (bool("Has Map") != 0) {
            texdesc("Map");
            u32("Map ID");
          }
          break;
        case "NiSourceTexture":
        {
          inherit("NiObjectNET");
          // Use External picks between the file name branch and the internal branch, and the games
          // lay out each branch differently.
          int external = u8("Use External", 1);
          if (external != 0) {
            str("File Name");
            if (!mw) ref("Pixel Data");
          }
          else {
            if (mw) {
              if (u8("Use Internal", 1) != 0) ref("Pixel Data");
            }
            else {
              str("File Name");
              ref("Pixel Data");
            }
          }
          // All four fields follow in both branches.
          u32("Pixel Layout", 6);
          u32("Use Mipmaps", 2);
          u32("Alpha Format", 3);
          u8("Is Static", 1);
          if (!mw) bool("Direct Render", 1);
          break;
        }

        // ---- extra data
        case "NiExtraData":
          if (mw) {
            ref("Next Extra Data");
            // rec.blocktype is the block's actual type, not the case being walked, so only
            // subtypes walk Num Bytes, and a plain NiExtraData does not.
            if (!"NiExtraData".equals(rec.blocktype)) {
              // subtypes keep the byte count of their data here
              u32("Num Bytes");
            }
          }
          else str("Name");
          break;
        case "NiStringExtraData":
          // Set before inherit() because the parent walks Num Bytes first. It is the string length
          // plus 4 for the SizedString length prefix; example: a 10-character string gives 14.
          if (mode == WRITE && mw) rec.setint("Num Bytes", rec.getstring("String Data").length() + 4);
          inherit("NiExtraData");
          str("String Data");
          break;
        case "BSXFlags":
        case "NiIntegerExtraData":
          inherit("NiExtraData");
          // In CREATE, the parent has already stored 0 for Num Bytes, so it is overwritten with 4,
          // the size of the integer that follows.
          if (mode == CREATE && mw) rec.setint("Num Bytes", 4);
          u32("Integer Data");
          break;

        case "NiTextKeyExtraData":
          inherit("NiExtraData");
          // The text keys have no KeyGroup header, so the count is walked here and keyarray() gets
          // type 1.
          keyarray("Text Keys", count("Num Text Keys", "Text Keys"), 1, 6);
          break;
        case "NiBinaryExtraData":
          inherit("NiExtraData");
          // The count is checked against the bytes left before bytes() allocates.
          bytes("Binary Data", checked(count("Data Size", "Binary Data"), 1));
          break;
        case "BSBound":
          inherit("NiExtraData");
          vec("Center", 3);
          vec("Dimensions", 3);
          break;
        case "BSFurnitureMarker":
        {
          inherit("NiExtraData");
          // Checked with 16 bytes per entry, which matches what the reader below fetches for each:
          // a 3-float vector, a short and two single bytes.
          final int n = checked(count("Num Positions", "Positions"), 16);
          object("Positions", new Objectio() {
            public Object read(NifBinary data)
            {
              NIF_Furnposition[] positions = new NIF_Furnposition[n];
              for (int i = 0; i < n; i++) {
                positions[i] = new NIF_Furnposition();
                positions[i].setoffset(data.fetchVector(3));
                positions[i].setorient(data.fetchshort());
                positions[i].setref1(data.fetchbyte());
                positions[i].setref2(data.fetchbyte());
              }
              return positions;
            }
            public void write(NifBinary data, Object value)
            {
              NIF_Furnposition[] positions = (NIF_Furnposition[]) value;
              for (int i = 0; i < positions.length; i++) {
                data.Append(positions[i].getoffset());
                data.AppendShort(positions[i].getorient());
                data.Append(positions[i].getref1());
                data.Append(positions[i].getref2());
              }
            }
            public Object create()
            {
              return new NIF_Furnposition[0];
            }
          });
          break;
        }

        // ---- effects
        case "NiDynamicEffect":
          inherit("NiAVObject");
          if (!mw) bool("Switch State", 1);
          // Morrowind stores the affected nodes as plain ints, which link walking does not visit;
          // Oblivion stores Ptrs with a count of their own.
          if (mw) ints("Affected Node Pointers", count("Num Affected Nodes", "Affected Node Pointers"));
          else ptrs("Affected Nodes");
          break;
        case "NiTextureEffect":
          inherit("NiDynamicEffect");
          matrix("Model Projection Matrix");
          vec("Model Projection Translation", 3);
          u32("Texture Filtering", 2);
          u32("Texture Clamping", 3);
          u32("Texture Type", 4);
          u32("Coordinate Generation Type", 4);
          ref("Source Texture");
          u8("Enable Plane");
          vec("Plane", 4);
          if (mw) {
            s16("PS2 L", 0);
            // Signed shorts, so the negative default and negative file values both survive.
            s16("PS2 K", -75);
            u16("Unknown Short");
          }
          break;

        // ---- skin (NiSkinInstance, NiSkinData, NiSkinPartition)
        case "NiSkinInstance":
          ref("Data");
          if (!mw) ref("Skin Partition");
          ptr("Skeleton Root");
          // A Ptr list with its own count, so a dropped bone shrinks the list.
          ptrs("Bones");
          break;
        case "NiSkinData":
        {
          // the Skin Transform
          matrix("Rotation");
          vec("Translation", 3);
          f32("Scale", 1f);
          // n is walked before the game-specific field but sizes the bone list after it, which is
          // the file order.
          final int n = checked(count("Num Bones", "Bone List"), 70);
          if (mw) ref("Skin Partition");
          else if (bool("Has Vertex Weights", 1) == 0)
            throw new IllegalArgumentException("skin data without vertex weights is not supported");
          object("Bone List", new Objectio() {
            public Object read(NifBinary data)
            {
              NIF_skindata[] bones = new NIF_skindata[n];
              for (int i = 0; i < n; i++) bones[i] = data.fetchSkindata();
              return bones;
            }
            public void write(NifBinary data, Object value)
            {
              NIF_skindata[] bones = (NIF_skindata[]) value;
              for (int i = 0; i < bones.length; i++) data.Append(bones[i]);
            }
            public Object create()
            {
              return new NIF_skindata[0];
            }
          });
          break;
        }
        case "NiSkinPartition":
        {
          // The game number is taken once, outside the reader, since the anonymous class captures
          // it.
          final int n = checked(count("Num Partitions", "Partitions"), 10);
          final int game = mw ? 3 : 4;
          object("Partitions", new Objectio() {
            public Object read(NifBinary data)
            {
              NIF_skinpartition[] parts = new NIF_skinpartition[n];
              for (int i = 0; i < n; i++) parts[i] = data.fetchSkinPartition(game);
              return parts;
            }
            public void write(NifBinary data, Object value)
            {
              data.Append((NIF_skinpartition[]) value);
            }
            public Object create()
            {
              return new NIF_skinpartition[0];
            }
          });
          break;
        }

        // ---- controllers, interpolators and key data
        case "NiTimeController":
          // NiTimeController has no inherit(), so its chain ends here.
          ref("Next Controller");
          u16("Flags", 76);
          f32("Frequency", 1f);
          f32("Phase");
          f32("Start Time");
          f32("Stop Time");
          ptr("Target");
          break;
        case "NiInterpController":
          inherit("NiTimeController");
          break;
        case "NiPSysUpdateCtlr":
          inherit("NiTimeController");
          // The only() comes after inherit(), so parenttype() still reports NiTimeController in
          // Morrowind mode.
          only(!mw);
          break;
        case "NiUVController":
          inherit("NiTimeController");
          u16("Texture Set");
          ref("Data");
          break;
        case "NiControllerManager":
          inherit("NiTimeController");
          only(!mw);
          bool("Cumulative");
          refs("Controller Sequences");
          ref("Object Palette");
          break;
        case "NiSingleInterpController":
          inherit("NiInterpController");
          if (!mw) ref("Interpolator");
          break;
        case "NiKeyframeController":
        case "NiAlphaController":
        case "NiVisController":
          inherit("NiSingleInterpController");
          if (mw) ref("Data");
          break;
        case "NiTransformController":
          inherit("NiKeyframeController");
          only(!mw);
          break;
        case "NiMaterialColorController":
          inherit("NiSingleInterpController");
          if (mw) ref("Data");
          else u16("Target Color");
          break;
        case "NiFlipController":
          inherit("NiSingleInterpController");
          u32("Texture Slot");
          if (mw) {
            f32("Accum Time");
            f32("Delta");
          }
          refs("Sources");
          break;
        case "NiGeomMorpherController":
          inherit("NiInterpController");
          if (!mw) u16("Morpher Flags");
          ref("Data");
          u8("Always Update");
          if (!mw) {
            refs("Interpolators");
            ints("Unknown Ints", count("Num Unknown Ints", "Unknown Ints"));
          }
          break;
        case "NiMultiTargetTransformController":
          inherit("NiInterpController");
          only(!mw);
          // The count is a u16 that stands before the list, so the list has no count of its own
          // and dropped targets become -1.
          ptrs("Extra Targets", count16("Num Extra Targets", "Extra Targets"));
          break;
        case "NiPSysModifierCtlr":
          inherit("NiSingleInterpController");
          only(!mw);
          str("Modifier Name");
          break;
        case "NiPSysEmitterCtlr":
          inherit("NiPSysModifierCtlr");
          // The same position holds a different field name in each game.
          ref(mw ? "Data" : "Visibility Interpolator");
          break;
        case "NiControllerSequence":
        {
          only(!mw);
          str("Name");
          // The count comes before Array Grow By in the file, so n is held until
          // controlledblocks() uses it after that field.
          int n = count("Num Controlled Blocks", "Controlled Blocks");
          u32("Array Grow By", 1);
          controlledblocks("Controlled Blocks", n);
          f32("Weight", 1f);
          ref("Text Keys");
          u32("Cycle Type");
          f32("Frequency", 1f);
          f32("Start Time");
          f32("Stop Time");
          ptr("Manager");
          str("Accum Root Name");
          ref("String Palette");
          break;
        }
        case "NiStringPalette":
          only(!mw);
          // Before writing, Length is forced to the palette's character count, so the u32 after
          // the string matches it. Example: a 30-character palette writes Length 30.
          if (mode == WRITE) rec.setint("Length", rec.getstring("Palette").length());
          str("Palette");
          u32("Length");
          break;
        case "NiDefaultAVObjectPalette":
          only(!mw);
          ptr("Scene");
          // Each AVObject record holds a name and a Ptr, so link walking visits the Ptrs inside
          // the records.
          list("Objs", count("Num Objs", "Objs"), "AVObject");
          break;
        case "AVObject":
          str("Name");
          ptr("AV Object");
          break;
        case "NiInterpolator":
          // A root with no fields, so parenttype() gives null for it and the subtypes' inherit()
          // adds nothing.
          break;
        case "NiFloatInterpolator":
          inherit("NiInterpolator");
          only(!mw);
          f32("Value", -Float.MAX_VALUE);
          ref("Data");
          break;
        case "NiBoolInterpolator":
          inherit("NiInterpolator");
          only(!mw);
          bool("Value", 2);
          ref("Data");
          break;
        case "NiPoint3Interpolator":
          inherit("NiInterpolator");
          only(!mw);
          vec("Value", 3, new float[] {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE});
          ref("Data");
          break;
        case "NiTransformInterpolator":
          inherit("NiInterpolator");
          only(!mw);
          // the Transform
          vec("Translation", 3);
          vec("Rotation", 4, new float[] {1, 0, 0, 0});
          f32("Scale", 1f);
          ref("Data");
          break;
        case "NiKeyframeData":
        {
          // quaternion keys, or for rotation type 4 one key that holds the three XYZ groups
          String rotation = rec.getint("Rotation Type") == 4 ? "XYZ Rotations" : "Quaternion Keys";
          int n = count("Num Rotation Keys", rotation);
          if (n != 0) {
            // Before writing, Rotation Type is taken from the first rotation key, so the header
            // agrees with the keys.
            if (mode == WRITE) rec.setint("Rotation Type", ((NIF_Key[]) rec.get(rotation))[0].GetInterpolationType());
            int rotationtype = u32("Rotation Type", 1);
            // With type 4, exactly one key follows, whatever n is; any other type has n keys of
            // that type.
            if (rotationtype == 4) keyarray("XYZ Rotations", 1, 4, 4);
            else keyarray("Quaternion Keys", n, rotationtype, 4);
          }
          // Translations and scales are full KeyGroups, each with its own count and interpolation.
          keys("Translations", 3);
          keys("Scales", 1);
          break;
        }
        case "NiTransformData":
          inherit("NiKeyframeData");
          break;
        case "NiFloatData":
          keys("Data", 1);
          break;
        case "NiPosData":
          keys("Data", 3);
          break;
        case "NiColorData":
          keys("Data", 5);
          break;
        case "NiBoolData":
          keys("Data", 2);
          break;
        case "NiVisData":
          keyarray("Keys", count("Num Keys", "Keys"), 1, 2);
          break;
        case "NiUVData":
          // Four full KeyGroups, each with a count of its own, named UV Groups 0 to 3.
          for (int i = 0; i < 4; i++) keys("UV Groups " + i, 1);
          break;
        case "NiMorphData":
        {
          // Checked with 4 bytes per morph before Num Vertices. nv is then read and handed to each
          // fetchMorph call.
          final int n = checked(count("Num Morphs", "Morphs"), 4);
          final int nv = u32("Num Vertices");
          final int game = mw ? 3 : 4;
          u8("Relative Targets", 1);
          object("Morphs", new Objectio() {
            public Object read(NifBinary data)
            {
              NIF_Morph[] morphs = new NIF_Morph[n];
              for (int i = 0; i < n; i++) morphs[i] = data.fetchMorph(game, nv);
              return morphs;
            }
            public void write(NifBinary data, Object value)
            {
              NIF_Morph[] morphs = (NIF_Morph[]) value;
              for (int i = 0; i < morphs.length; i++) data.Append(morphs[i]);
            }
            public Object create()
            {
              return new NIF_Morph[0];
            }
          });
          break;
        }

        // ---- particles
        case "NiParticles":
          inherit("NiGeometry");
          break;
        case "NiAutoNormalParticles":
        case "NiRotatingParticles":
          inherit("NiParticles");
          only(mw);
          break;
        case "NiParticleSystem":
          inherit("NiParticles");
          only(!mw);
          bool("World Space", 1);
          refs("Modifiers");
          break;
        case "NiParticlesData":
        {
          inherit("NiGeometryData");
          // nv comes from the Num Vertices that geometrydata() has just stored through inherit(),
          // so it sizes the per-particle arrays below.
          int nv = rec.getint("Num Vertices");
          if (mw) {
            u16("Num Particles");
            f32("Particle Radius");
          }
          else if (bool("Has Radii") != 0) floats("Radii", nv);
          u16("Num Active");
          if (bool("Has Sizes") != 0) floats("Sizes", nv);
          if (!mw) {
            if (bool("Has Rotations") != 0) vecs("Rotations", nv, 4);
            if (bool("Has Rotation Angles") != 0) floats("Rotation Angles", nv);
            if (bool("Has Rotation Axes") != 0) vecs("Rotation Axes", nv, 3);
          }
          break;
        }
        case "NiAutoNormalParticlesData":
          inherit("NiParticlesData");
          only(mw);
          break;
        case "NiRotatingParticlesData":
          inherit("NiParticlesData");
          only(mw);
          // Uses the Num Vertices stored by the parent walk, like the arrays of NiParticlesData.
          if (bool("Has Rotations 2") != 0) vecs("Rotations 2", rec.getint("Num Vertices"), 4);
          break;
        case "NiPSysData":
        {
          inherit("NiParticlesData");
          only(!mw);
          int nv = rec.getint("Num Vertices");
          // One NiParticleInfo record per vertex, each walked as a record of its own.
          list("Particle Info", nv, "NiParticleInfo");
          if (bool("Has Rotation Speeds") != 0) floats("Rotation Speeds", nv);
          u16("Num Added Particles");
          u16("Added Particles Base");
          break;
        }
        case "NiParticleInfo":
          vec("Velocity", 3);
          if (mw) vec("Rotation Axis", 3);
          f32("Age");
          f32("Life Span");
          f32("Last Update");
          u16("Spawn Generation");
          u16("Code");
          break;
        // Case order inside the switch does not matter; this case simply recurses into the one
        // below.
        case "NiBSPArrayController":
          inherit("NiParticleSystemController");
          break;
        case "NiParticleSystemController":
        {
          inherit("NiTimeController");
          only(mw);
          f32("Speed");
          f32("Speed Variation");
          f32("Declination");
          f32("Declination Variation");
          f32("Planar Angle");
          f32("Planar Angle Variation");
          vec("Initial Normal", 3, new float[] {1, 0, 0});
          vec("Initial Color", 4, new float[] {1, 1, 1, 1});
          f32("Initial Size", 1f);
          f32("Emit Start Time");
          f32("Emit Stop Time");
          u8("Reset Particle System");
          f32("Birth Rate");
          f32("Lifetime");
          f32("Lifetime Variation");
          u8("Use Birth Rate");
          u8("Spawn On Death");
          vec("Emitter Dimensions", 3);
          ptr("Emitter");
          u16("Num Spawn Generations", 1);
          f32("Percentage Spawned", 1f);
          u16("Spawn Multiplier");
          f32("Spawn Speed Chaos");
          f32("Spawn Dir Chaos");
          // Checked with 40 bytes per particle, the same size that the reader fetches and decodes
          // for each.
          final int n = checked(count16("Num Particles", "Particles"), 40);
          u16("Num Valid");
          object("Particles", new Objectio() {
            public Object read(NifBinary data)
            {
              Particledata[] particles = new Particledata[n];
              for (int i = 0; i < n; i++) {
                particles[i] = new Particledata();
                particles[i].decodebytestream(data.fetchByteArray(40));
              }
              return particles;
            }
            public void write(NifBinary data, Object value)
            {
              Particledata[] particles = (Particledata[]) value;
              for (int i = 0; i < particles.length; i++) data.Append(particles[i].createbytestream());
            }
            public Object create()
            {
              return new Particledata[0];
            }
          });
          // The three links after the particle array are owned links, so GetRefs() returns them.
          ref("Emitter Modifier");
          ref("Particle Modifier");
          ref("Particle Collider");
          u8("Static Target Bound");
          break;
        }
        case "NiParticleModifier":
          // The only() comes before any field, so in Oblivion mode parenttype() gives null for
          // this type, and its subtypes' chains stop here.
          only(mw);
          ref("Next Modifier");
          ptr("Controller");
          break;
        case "NiGravity":
          inherit("NiParticleModifier");
          f32("Decay");
          f32("Force", 1f);
          u32("Type");
          vec("Position", 3);
          vec("Direction", 3, new float[] {0, 0, -1});
          break;
        case "NiParticleGrowFade":
          inherit("NiParticleModifier");
          f32("Grow");
          f32("Fade");
          break;
        case "NiParticleColorModifier":
          inherit("NiParticleModifier");
          ref("Color Data");
          break;
        case "NiParticleRotation":
          inherit("NiParticleModifier");
          u8("Random Initial Axis");
          vec("Initial Axis", 3, new float[] {1, 0, 0});
          f32("Rotation Speed");
          break;
        case "NiParticleCollider":
          inherit("NiParticleModifier");
          f32("Bounce", 1f);
          break;
        case "NiPlanarCollider":
          inherit("NiParticleCollider");
          f32("Height");
          f32("Width");
          vec("Position", 3);
          vec("X Vector", 3, new float[] {1, 0, 0});
          vec("Y Vector", 3, new float[] {0, 1, 0});
          vec("Plane", 4, new float[] {0, 0, 1, 0});
          break;
        case "NiSphericalCollider":
          inherit("NiParticleCollider");
          f32("Radius");
          vec("Position", 3);
          break;
        case "NiPSysModifier":
          only(!mw);
          str("Name");
          u32("Order");
          ptr("Target");
          bool("Active", 1);
          break;
        case "NiPSysAgeDeathModifier":
          inherit("NiPSysModifier");
          bool("Spawn on Death");
          ref("Spawn Modifier");
          break;
        case "NiPSysEmitter":
          inherit("NiPSysModifier");
          f32("Speed");
          f32("Speed Variation");
          f32("Declination");
          f32("Declination Variation");
          f32("Planar Angle");
          f32("Planar Angle Variation");
          vec("Initial Color", 4, new float[] {1, 1, 1, 1});
          f32("Initial Radius", 1f);
          f32("Radius Variation");
          f32("Life Span");
          f32("Life Span Variation");
          break;
        case "NiPSysVolumeEmitter":
          inherit("NiPSysEmitter");
          ptr("Emitter Object");
          break;
        case "NiPSysBoxEmitter":
          inherit("NiPSysVolumeEmitter");
          f32("Width");
          f32("Height");
          f32("Depth");
          break;
        case "NiPSysSphereEmitter":
          inherit("NiPSysVolumeEmitter");
          f32("Radius");
          break;
        case "NiPSysCylinderEmitter":
          inherit("NiPSysVolumeEmitter");
          f32("Radius");
          f32("Height");
          break;
        case "NiPSysMeshEmitter":
          inherit("NiPSysEmitter");
          ptrs("Emitter Meshes", count("Num Emitter Meshes", "Emitter Meshes"));
          u32("Initial Velocity Type");
          u32("Emission Type");
          vec("Emission Axis", 3, new float[] {1, 0, 0});
          break;
        case "NiPSysSpawnModifier":
          inherit("NiPSysModifier");
          u16("Num Spawn Generations");
          f32("Percentage Spawned", 1f);
          u16("Min Num to Spawn", 1);
          u16("Max Num to Spawn", 1);
          f32("Spawn Speed Variation");
          f32("Spawn Dir Variation");
          f32("Life Span");
          f32("Life Span Variation");
          break;
        case "NiPSysGrowFadeModifier":
          inherit("NiPSysModifier");
          f32("Grow Time");
          u16("Grow Generation");
          f32("Fade Time");
          u16("Fade Generation");
          break;
        case "NiPSysColorModifier":
          inherit("NiPSysModifier");
          ref("Data");
          break;
        case "NiPSysRotationModifier":
          inherit("NiPSysModifier");
          f32("Rotation Speed");
          f32("Rotation Speed Variation");
          f32("Rotation Angle");
          f32("Rotation Angle Variation");
          bool("Random Rot Speed Sign");
          bool("Random Axis", 1);
          vec("Axis", 3, new float[] {1, 0, 0});
          break;
        case "NiPSysGravityModifier":
          inherit("NiPSysModifier");
          ptr("Gravity Object");
          vec("Gravity Axis", 3, new float[] {1, 0, 0});
          f32("Decay");
          f32("Strength", 1f);
          u32("Force Type");
          f32("Turbulence");
          f32("Turbulence Scale", 1f);
          break;
        case "NiPSysDragModifier":
          inherit("NiPSysModifier");
          ptr("Drag Object");
          vec("Drag Axis", 3, new float[] {1, 0, 0});
          f32("Percentage", 0.05f);
          f32("Range", Float.MAX_VALUE);
          f32("Range Falloff", Float.MAX_VALUE);
          break;
        case "NiPSysPositionModifier":
          inherit("NiPSysModifier");
          break;
        case "NiPSysBoundUpdateModifier":
          inherit("NiPSysModifier");
          u16("Update Skip");
          break;

        // ---- havok collision (bhk*, hk*)
        // Oblivion only: every havok type starts with bhkRefObject, which Morrowind lacks.
        // Single structs are inlined (Havok Filter: Layer, Filter Flags, Group; the rigid body
        // info's own copy of the filter and the response: "Info ..."); arrays of structs are lists.
        case "bhkRefObject":
          // Every havok type reaches this case through its chain, so in Morrowind mode each of
          // them is rejected here.
          only(!mw);
          break;
        case "bhkSerializable":
        case "bhkShape":
          inherit("bhkRefObject");
          break;
        case "bhkNiCollisionObject":
          only(!mw);
          ptr("Target");
          u16("Flags", 1);
          ref("Body");
          break;
        case "bhkCollisionObject":
          inherit("bhkNiCollisionObject");
          break;
        case "bhkWorldObject":
          inherit("bhkSerializable");
          ref("Shape");
          // The Havok Filter is stored as three separate fields rather than a record.
          u8("Layer", 1);
          u8("Filter Flags");
          u16("Group");
          bytes("World Unused 01", 4);
          u8("Broad Phase Type", 1);
          bytes("World Unused 02", 3);
          u32("Property Data");
          u32("Property Size");
          u32("Property Capacity and Flags", 0x80000000);
          break;
        case "bhkEntity":
          inherit("bhkWorldObject");
          u8("Collision Response", 1);
          u8("Entity Unused 01");
          u16("Process Contact Callback Delay", 0xFFFF);
          break;
        case "bhkRigidBody":
          inherit("bhkEntity");
          // Rigid Body Info (bhkRigidBodyCInfo550_660)
          bytes("Info Unused 01", 4);
          u8("Info Layer", 1);
          u8("Info Filter Flags");
          u16("Info Group");
          bytes("Info Unused 02", 4);
          u8("Info Collision Response", 1);
          u8("Info Unused 03");
          u16("Info Process Contact Callback Delay", 0xFFFF);
          bytes("Info Unused 04", 4);
          // Four-float vectors throughout, unlike the three-float vectors of the scene graph
          // types.
          vec("Translation", 4);
          vec("Rotation", 4, new float[] {0, 0, 0, 1});
          vec("Linear Velocity", 4);
          vec("Angular Velocity", 4);
          vec("Inertia Tensor", 12, new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0});
          vec("Center", 4);
          f32("Mass", 1f);
          f32("Linear Damping", 0.1f);
          f32("Angular Damping", 0.05f);
          f32("Friction", 0.5f);
          f32("Restitution", 0.4f);
          f32("Max Linear Velocity", 104.4f);
          f32("Max Angular Velocity", 31.57f);
          f32("Penetration Depth", 0.15f);
          u8("Motion System", 1);
          u8("Deactivator Type", 1);
          u8("Solver Deactivation", 1);
          u8("Quality Type", 1);
          bytes("Info Unused 05", 12);
          refs("Constraints");
          u32("Body Flags");
          break;
        case "bhkRigidBodyT":
          inherit("bhkRigidBody");
          break;
        case "bhkSphereRepShape":
          inherit("bhkShape");
          u32("Material");
          break;
        case "bhkConvexShape":
          inherit("bhkSphereRepShape");
          f32("Radius", 0.05f);
          break;
        case "bhkSphereShape":
          inherit("bhkConvexShape");
          break;
        case "bhkBoxShape":
          inherit("bhkConvexShape");
          bytes("Unused 01", 8);
          vec("Dimensions", 3);
          f32("Unused Float");
          break;
        case "bhkCapsuleShape":
          inherit("bhkConvexShape");
          bytes("Unused 01", 8);
          vec("First Point", 3);
          f32("Radius 1");
          vec("Second Point", 3);
          f32("Radius 2");
          break;
        case "bhkConvexVerticesShape":
          inherit("bhkConvexShape");
          u32("Vertices Property Data");
          u32("Vertices Property Size");
          u32("Vertices Property Capacity and Flags", 0x80000000);
          u32("Normals Property Data");
          u32("Normals Property Size");
          u32("Normals Property Capacity and Flags", 0x80000000);
          // Each vertex and normal takes four floats, with a count of its own in front.
          vecs("Vertices", count("Num Vertices", "Vertices"), 4);
          vecs("Normals", count("Num Normals", "Normals"), 4);
          break;
        case "bhkTransformShape":
        case "bhkConvexTransformShape":
          inherit("bhkShape");
          ref("Shape");
          u32("Material");
          f32("Radius");
          bytes("Unused 01", 8);
          // Matrix44 in file order; translation at 12-14 (the NifIO RM44_* layout)
          vec("Transform", 16, new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
          break;
        case "bhkShapeCollection":
          inherit("bhkShape");
          break;
        case "bhkListShape":
          inherit("bhkShapeCollection");
          refs("Sub Shapes");
          u32("Material");
          u32("Child Shape Property Data");
          u32("Child Shape Property Size");
          u32("Child Shape Property Capacity and Flags", 0x80000000);
          u32("Child Filter Property Data");
          u32("Child Filter Property Size");
          u32("Child Filter Property Capacity and Flags", 0x80000000);
          // Each HavokFilter record holds Layer, Flags and Group in a map of its own.
          list("Filters", count("Num Filters", "Filters"), "HavokFilter");
          break;
        case "HavokFilter":
          u8("Layer", 1);
          u8("Flags");
          u16("Group");
          break;
        case "bhkNiTriStripsShape":
          inherit("bhkShapeCollection");
          u32("Material");
          f32("Radius", 0.1f);
          bytes("Unused 01", 20);
          u32("Grow By", 1);
          vec("Scale", 4, new float[] {1, 1, 1, 0});
          refs("Strips Data");
          list("Filters", count("Num Filters", "Filters"), "HavokFilter");
          break;
        case "bhkMoppBvTreeShape":
        {
          inherit("bhkShape");
          ref("Shape");
          bytes("Unused 01", 12);
          f32("Scale", 1f);
          // MOPP Code (hkpMoppCode)
          int size = count("MOPP Data Size", "MOPP Data");
          vec("MOPP Offset", 4);
          bytes("MOPP Data", size);
          break;
        }
        case "bhkPackedNiTriStripsShape":
          inherit("bhkShapeCollection");
          // The sub-shape count is a u16; each hkSubPartData record is walked as a record of its
          // own.
          list("Sub Shapes", count16("Num Sub Shapes", "Sub Shapes"), "hkSubPartData");
          u32("User Data");
          bytes("Unused 01", 4);
          f32("Radius", 0.1f);
          bytes("Unused 02", 4);
          vec("Scale", 4, new float[] {1, 1, 1, 0});
          f32("Radius Copy", 0.1f);
          vec("Scale Copy", 4, new float[] {1, 1, 1, 0});
          ref("Data");
          break;
        case "hkSubPartData":
          u8("Layer", 1);
          u8("Flags");
          u16("Group");
          u32("Num Vertices");
          u32("Material");
          break;
        case "hkPackedNiTriStripsData":
          inherit("bhkShapeCollection");
          // The triangle list, each a TriangleData record, comes before the vertex block.
          list("Triangles", count("Num Triangles", "Triangles"), "TriangleData");
          vecs("Vertices", count("Num Vertices", "Vertices"), 3);
          break;
        case "TriangleData":
          shorts("Triangle", 3);
          u16("Welding Info");
          vec("Normal", 3);
          break;

        // ---- other types

        default:
          // Reached for any name that has no case, including the names of struct records outside
          // list(). create(), read() and isKnowntype() all rely on this exception.
          throw new IllegalArgumentException("unknown block type " + type);
      }
    }

    /** NiGeometryData: the fields shared by triangle and strip data */
    private void geometrydata()
    {
      if (!mw) u32("Group ID");
      // nv sizes every per-vertex array below. When writing, it is the Vertices field's length,
      // and the normals, colours and UV sets are then written with exactly nv entries, padded or
      // cut by field().
      int nv = count16("Num Vertices", "Vertices");
      if (!mw) {
        u8("Keep Flags");
        u8("Compress Flags");
      }
      // A block with Has Vertices 0 has no Vertices field. The count is still synced, and
      // lengthof() gives -1 for the missing array, so the stored count stays as it was.
      if (bool("Has Vertices", 1) != 0) vecs("Vertices", nv, 3);
      int flags = 0;
      // In the Oblivion layout, Data Flags comes before the normals, and its bit 4096 adds
      // tangents and bitangents. In Morrowind it comes after the colours instead.
      if (!mw) flags = u16("Data Flags");
      int normals = bool("Has Normals");
      if (normals != 0) {
        vecs("Normals", nv, 3);
        if (!mw && (flags & 4096) != 0) {
          vecs("Tangents", nv, 3);
          vecs("Bitangents", nv, 3);
        }
      }
      vec("Center", 3);
      f32("Radius");
      // Missing colour components are written as 1.
      if (bool("Has Vertex Colors") != 0) vecs("Vertex Colors", nv, 4, 1f);
      int uvsets;
      if (mw) {
        // Morrowind's Has UV follows the flags and is kept but not used to gate anything; the
        // count in the low 6 bits alone decides the sets.
        uvsets = u16("Data Flags") & 63;
        bool("Has UV");
      }
      else uvsets = flags & 63;
      // Example: a count of 2 walks UV Set 0 and UV Set 1, each with nv pairs of floats.
      for (int i = 0; i < uvsets; i++) vecs("UV Set " + i, nv, 2);
      if (!mw) {
        u16("Consistency Flags"); // CT_MUTABLE, the format's default
        // Oblivion's data ends with an owned link, which GetRefs() returns when it is not -1.
        ref("Additional Data");
      }
    }
  }

  /**
   * The number of entries of an array-like field value, or -1 for anything else.
   */
  static int lengthof(Object o)
  {
    // Only array-like values have a length. Any other value, or null, gives -1, which count()
    // treats as "no array".
    if (o instanceof int[]) return ((int[]) o).length;
    if (o instanceof float[]) return ((float[]) o).length;
    if (o instanceof Object[]) return ((Object[]) o).length;
    // A Vxf_field with null data counts as 0, so count() writes 0 for such a field rather than
    // keeping the stored count.
    if (o instanceof Vxf_field) return ((Vxf_field) o).Getdata() == null ? 0 : ((Vxf_field) o).Getsize();
    return -1;
  }
}
