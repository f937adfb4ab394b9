package ralbenia;

import java.io.Serializable;

/**
 * One skin partition. For game 4 the vertex map, weights and strips each carry a one-byte presence
 * flag; other games always store them.
 */
public class NIF_skinpartition implements Serializable {
	private int vertexcount;
	private int trianglecount;
	private int stripcount;
	private int bonecount;
	private int weightcount;

	private int[] bonelist;	//list of Bone IDs

	private int[] vertexmap;

	private int[] stripsizes;

	/**
	 * Presence flags; only zero versus nonzero matters.
	 */
	private int bool_vmap;
	private int bool_wmap;

	private int bool_strips;
	private int bool_boneind;

	private Vxf_field weights;
	private Vxf_field triangles;
	private Vectorxf[] strips;
	private byte[][] Boneindices;

	private int game;

	/**
	 * Set only by ImportRaw, so it stays 0 for partitions built by the constructors.
	 */
	private int Rawsize;


	/**
	 * Constructor with only a game number (creates a "blank partition")
	 * @param Game
	 */
	public NIF_skinpartition(int Game) {
		// Only game and weightcount are set here; the arrays stay null until ImportRaw or the
		// setters fill them.
		game = Game;
		weightcount = 4;
	}//public NIF_skinpartition(int Game) {


	/**
	 * Constructor with a valid dataset as source to copy the geometry info
	 * Creates a SinglePartition
	 *
	 * @param dataset NIFblock  a geometry data object
	 */
	public NIF_skinpartition(NIFblock dataset){
		int[] tbonelist = {0,0,0,0};
		Vectorxf sampleweight;

		// Partitions built from geometry always use the game 4 layout with every presence flag on.
		game=4;

		//Build basic data from the dataset
		vertexcount = dataset.GetIntValue("partcount");
		// Four bones, all listing ID 0; each vertex gets first weight 1 and bone indices left at
		// 0.
		bonecount = 4;
		weightcount = 4;

		//make sure we got triangle strips at this point
		if (dataset.getblocktypeID().equals("NiTriShapeData")) {
			dataset.TrishapeData2TristripsData();
		}

		bonelist = tbonelist;

		bool_vmap = 1;
		bool_wmap = 1;

		bool_boneind = 1;
		bool_strips  = 1;

		//alloc fields
		weights = new Vxf_field(vertexcount,4);
		sampleweight = new Vectorxf(4);
		sampleweight.SetElement(0,(float)1);

		Boneindices = new byte[vertexcount][4];
		vertexmap = new int[vertexcount];
		for(int i=0;i<vertexcount;i++){
			weights.SetElement(i,sampleweight);
			vertexmap[i] = i;
		}

		//here we actually are going to make a one partition block
		Creategeometrics(dataset);

	}//public NIF_skinpartition(NIFblock dataset){

	/**
	 * Creates the geometrical data from a dataset
	 * this methode is called by two different parents, it can create a partition
	 * from scratch or it can change a given partitions geometry data while
	 * preserving additional properties like bone assignments.
	 *
	 * At this moment here will only be created triangle strips
	 *
	 * @param dataset NIFblock containing the geometry information
	 */
	public void Creategeometrics(NIFblock dataset){
		int[] tempstrips;
		int j;

		//take vertexcount from dataset
		vertexcount = dataset.GetIntValue("partcount");

		//dataset conversion to trianglestrips
		dataset.TrishapeData2TristripsData();

		stripsizes = dataset.GetIntArrayValue("Stripsizes");
		stripcount = stripsizes.length;
		trianglecount = dataset.GetIntValue("Trianglecount");

		bool_strips=1;
		tempstrips = dataset.GetIntArrayValue("Strippoints");
		strips = new Vectorxf[stripcount];
		j=0;
		for (int i=0;i<stripcount;i++){
			strips[i] = new Vectorxf(stripsizes[i]);
			for (int h=0;h<stripsizes[i];h++){
				strips[i].SetElement(h,tempstrips[j]);
				j+=1;
			}//for h=0..stripsizes[i]
		}//for i=0..stripcount

	}//public void Creategeometrics(NIFblock dataset){

	/**
	 * Creates a bonelist with the bone IDs 0..Count-1
	 *
	 * @param Count
	 */
	public void Setbonecount(int Count){

		// E.g. Count 3 gives bonelist {0,1,2}.
		bonecount = Count;
		bonelist = new int[Count];

		for (int i=0;i<Count;i++){
			 bonelist[i] = i;
		}

	}//public void Setbonecount(int Count){

	/**
	 * Assigns the bone indices of every vertex to the partitiononjects boneorder set
	 * the weights go along with the very bone
	 * at this time we assume that every weight set has four weights, even if the
	 * vertex is single weighted its weights are then (1,0,0,0) respectively
	 * This sets up the complete weight and boneassignment data to a given set of bones
	 * @param Bonelist bone indices per vertex
	 * @param bweights weights per vertex
	 */
	public void SetBonesnweights(int[][] Bonelist, float[][] bweights){
		Vectorxf tempweight;
		int i,j;

		// vertexcount must already be set, and both inputs need vertexcount rows of at least 4
		// entries. Exactly 4 weights per vertex are stored, whatever weightcount holds.
		Boneindices = new byte[vertexcount][4];
		weights = new Vxf_field(vertexcount,4);
		tempweight = new Vectorxf(4);
		vertexmap = new int[vertexcount];

		bool_vmap = 1;
		bool_wmap = 1;
		bool_boneind = 1;

		for (i=0;i<vertexcount;i++){
			vertexmap[i] = i;

			for ( j=0;j<4;j++ ){
				tempweight.SetElement(j, bweights[i][j]);
				Boneindices[i][j] = (byte)Bonelist[i][j];
			}//for j=0;j<4
			// tempweight is reused on every pass, so each vertex is given its own deep copy.
			try {
				weights.SetElement(i, (Vectorxf)ObjectCloner.deepCopy(tempweight)  );
			} catch (Exception ex) {
			}
		}//for i=0;i<vertexcount


	}//public void SetBonesnweights(int[][] Bonelist, float[][] bweights){

	/**
	 * reads the Partitions parameter and data from a bytestream
	 * @param rawdata byte[]
	 * @param offset int
	 */
	public void ImportRaw(byte[] rawdata, int offset){
		// game must be set before reading, because it selects the layout.
		int Pointer;

		int i,j;

		Pointer = offset;

		//fetch general information
		vertexcount = NifIO.fetchshort(rawdata, Pointer);
		Pointer +=2;

		trianglecount = NifIO.fetchshort(rawdata, Pointer);
		Pointer +=2;

		bonecount = NifIO.fetchshort(rawdata, Pointer);
		Pointer +=2;

		stripcount = NifIO.fetchshort(rawdata, Pointer);
		Pointer +=2;

		weightcount = NifIO.fetchshort(rawdata, Pointer);
		Pointer +=2;

		bonelist = new int[bonecount];
		for (i=0;i<bonecount;i++){
			bonelist[i] = NifIO.fetchshort(rawdata, Pointer);
			Pointer+=2;
		}//for i=0;i<bonecount

		//the vertex map
		if ( game == 4 ){
			// For game 4 a one-byte flag says whether the vertex map follows.
			bool_vmap = rawdata[Pointer];
			Pointer+=1;
			if (bool_vmap !=0){
				vertexmap = new int[vertexcount];
				for (i=0;i<vertexcount;i++){
					vertexmap[i] = NifIO.fetchshort(rawdata, Pointer);
					Pointer+=2;
				}
			}
		} else {
			vertexmap = new int[vertexcount];
			for (i=0;i<vertexcount;i++){
				vertexmap[i] = NifIO.fetchshort(rawdata, Pointer);
				Pointer+=2;
			}
		}//if ( game == 4 )

		//Weights
		if ( game == 4 ){
			bool_wmap = rawdata[Pointer];
			Pointer+=1;

			if (bool_wmap !=0){
				weights = new Vxf_field(vertexcount,weightcount);
				weights.readbytestream(rawdata, vertexcount, Pointer);
				Pointer+=weights.GetRawsize_float();
			}//if bool_wmap!=0
		} else {
			weights = new Vxf_field(vertexcount,weightcount);
			weights.readbytestream(rawdata, vertexcount, Pointer);
			Pointer+=weights.GetRawsize_float();
		}//if ( game == 4 )


		//The mesh is stored either as triangle strips or as triangles

		//stripsizes
		if (stripcount>0){
			stripsizes = new int[stripcount];
			for (i=0;i<stripcount;i++){
				stripsizes[i] = NifIO.fetchshort(rawdata, Pointer);
				Pointer+=2;
			}//for (i=0;i<stripcount;i++){
		}//if (stripcount>0){


		//triangle strips
		if ( game == 4 ){
			bool_strips = rawdata[Pointer];
			Pointer+=1;

			if (bool_strips !=0){
				strips = new Vectorxf[stripcount];
				for (i=0;i<stripcount;i++)	{
					strips[i] = new Vectorxf(stripsizes[i]);
					strips[i].ImportRaw_shorts(rawdata, Pointer);
					Pointer+=strips[i].GetRawSize_short();

				}//for (i=0;i<stripcount;i++){

			}//if bool_strips!=0
		} else {
			//other games have no strips flag
			strips = new Vectorxf[stripcount];
			for (i=0;i<stripcount;i++)
			{
				strips[i] = new Vectorxf(stripsizes[i]);
				strips[i].ImportRaw_shorts(rawdata, Pointer);

				Pointer+=strips[i].GetRawSize_short();
			}//for (i=0;i<stripcount;i++){
		}//if ( game == 4 )

		//triangles, stored as 16 bit values
		if ( stripcount==0 ){
			// Three 16-bit indices per triangle.
			triangles = new Vxf_field(trianglecount,3);
			triangles.readbytestream_short(rawdata, trianglecount, Pointer);
			Pointer+=triangles.GetRawsize_short();
		}//if ( stripcount == 0 ){

		// The bone-index flag is read as 4 bytes for game 3 and 1 byte otherwise.
		if ( game == 3 ){
			bool_boneind = NifIO.fetchInt(rawdata, Pointer);
			Pointer+=4;
		} else {
			bool_boneind = rawdata[Pointer];
			Pointer+=1;
		}

		if (bool_boneind!=0){
			// One byte per bone index, weightcount of them per vertex.
			Boneindices = new byte[vertexcount][weightcount];
			for (i=0;i<vertexcount;i++)	{
				for (j=0;j<weightcount;j++)	{
					Boneindices[i][j] = rawdata[Pointer];
					Pointer+=1;
				}
			}
		}//if (bool_boneind!=0){

		// Bytes consumed, reported later by length().
		Rawsize = Pointer-offset;

	}//public void ImportRaw(byte[] rawdata, int offset){

	/**
	 * This export the Partition as complete bytestream
	 * @return byte[] rawdata
	 */
	public byte[] ExportRaw(){
		// Writes fields in the order ImportRaw reads them; the presence flags decide which blocks
		// follow.
		NifBinary rawdata = new NifBinary();

		rawdata.AppendShort(vertexcount);
		rawdata.AppendShort(trianglecount);
		rawdata.AppendShort(bonecount);
		rawdata.AppendShort(stripcount);
		rawdata.AppendShort(weightcount);

		rawdata.AppendShort(bonelist);

		if ( game == 4 ){
			rawdata.AppendNIFBool(bool_vmap);
			if (bool_vmap!=0){
				rawdata.AppendShort(vertexmap);
			}
		} else {
			rawdata.AppendShort(vertexmap);
		}//if ( game == 4 )

		if ( game == 4 ){
			rawdata.AppendNIFBool(bool_wmap);
			if (bool_wmap!=0)
			{
				rawdata.Append(weights);
			}//if bool_wmap!=0
		} else {
			rawdata.Append(weights);
		}//if ( game == 4 )

		//The mesh is stored either as triangle strips or as triangles
		if (stripcount > 0){
			rawdata.AppendShort(stripsizes);
		}

		if ( game == 4 ){
			rawdata.AppendNIFBool(bool_strips);
			if (bool_strips!=0){
				rawdata.AppendShort(strips);
			}//if bool_strips!=0
		} else {
			//other games have no strips flag
			rawdata.AppendShort(strips);
		}//if ( game == 4 )

		// Plain triangles are written only when there are no strips.
		if (stripcount == 0){
			rawdata.AppendShort(triangles);
		}

		//boneindices, the flag as 4 bytes for game 3 and 1 byte otherwise, as ImportRaw reads it
		if ( game == 3 ){
			rawdata.Append(bool_boneind);
		} else {
			rawdata.Append((byte)(bool_boneind==0 ? 0 : 1));
		}
		if (bool_boneind!=0)
		{
			for (int i=0;i<vertexcount;i++){
				for (int j=0;j<weightcount;j++){
					rawdata.Append(Boneindices[i][j]);
				}
			}
		}//if (bool_boneind!=0)

		return rawdata.deliver();
	}//public byte[] ExportRaw(){

	/**
	 * Sets the game whose layout the partition writes itself in (Convert); other games always
	 * store the vertex map, weights and strips, so for game 4 they are flagged present.
	 * @param Game
	 */
	public void SetGame(int Game){
		if (game != 4) {
			bool_vmap = 1;
			bool_wmap = 1;
			bool_strips = 1;
		}
		game = Game;
	}//public void SetGame(int Game){

	/**
	 * Returns the raw size of the partition as measured by ImportRaw
	 * @return int Rawsize
	 */
	public int length() {

		return Rawsize;
	}//public int length() {

}//public class NIF_skinpartition
