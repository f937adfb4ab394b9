package ralbenia;

import java.io.Serializable;

/**
 * This class holds the trianglestrip information of geometry objects
 */
public class NIF_Stripset implements Serializable {
	/**
	 * Striplengths and Stripdata are parallel arrays with stripcount entries; Stripdata[i] holds
	 * Striplengths[i] point indices.
	 */
	int stripcount;
	int numTriangles;
	int TrianglesCompressed;
	int[] Striplengths;

	Vectorxf[] Stripdata;
	Vxf_field Triangles;

	/**
	 * Constructor
	 */
	public NIF_Stripset(){
	}//public NIF_Stripset()

	/**
	 * Sets the Stripdata from a Nitristrips Data Object
	 */
	public void SetData( int count , int[] lenghts, int[] Data ){
		// Data is read as all strips back to back, so it needs at least the sum of lenghts
		// entries. The lenghts array is kept as given, not copied.
		int i,j,k;

		stripcount = count;
		Striplengths = lenghts;

		Stripdata = new Vectorxf[count];

		//copy the data
		j = 0;
		// A strip of n points yields n-2 triangles; e.g. lengths {5,3} give 3+1 = 4.
		numTriangles = 0;
		for ( i=0;i<stripcount;i++){
			//calculate triangles
			numTriangles += Striplengths[i]-2;

			Stripdata[i] = new Vectorxf(Striplengths[i]);
			for (k=0;k<Striplengths[i];k++){
				Stripdata[i].SetElement(k, Data[j]);
				j+=1;
			}
		}//for i=0;i<stripcount;i++

		TrianglesCompressed = numTriangles;
	}//public void SetData( int count , int[] lenghts, int[] Data )

	/**
	 * Collects the stripset data as one flat array
	 * @return int[] - the strip points
	 */
	public int[] ExportClassicData(){
		// One slot per strip point, in strip order.
		int[] Export = new int[getdatasize()];
		int i,j,k;

		j = 0;
		for (i=0;i<stripcount;i++){
			for(k=0;k<Striplengths[i];k++){
				Export[j] = Stripdata[i].GetShortElement(k);

				j++;
			}
		}//for i=0;i<stripcount;i++

		return Export;
	}//public int[] ExportClassicData()

	/**
	 * imports a bunch of triangles as stripset
	 * @param triangles Vxf_field
	 */
	public void importTriangles(Vxf_field triangles){
		int i;

		Triangles = triangles;
		numTriangles = triangles.Getsize();
		stripcount = triangles.Getsize();

		Striplengths = new int[stripcount];
		Stripdata = new Vectorxf[stripcount];

		for (i=0;i<stripcount;i++){
			// Each triangle becomes its own three-point strip, one triangle per strip.
			Striplengths[i] = 3;
			Stripdata[i] = triangles.GetElement(i);
		}//for i=0..<stripcount

		compress();
	}//public void importTriangles(Vxf_field triangles)

	/**
	 * Compresses the Trianglestrips to a minimal stripset
	 */
	public void compress(){
		int newcount = 0;
		//to be build


	}//public void compress()

	/**
	 * Gives the count of Data in Stripsdata (still no idea why a seperate field)
	 * @return Int
	 */
	public int getdatasize() {
		// Total point count over all strips, e.g. lengths {5,3} give 8; 0 when stripcount is 0.
		int i;
		int sum = 0;

		for (i=0;i<stripcount;i++){
			sum+=Striplengths[i];
		}//for i=0;i<stripcount;i++

		return sum;
	}//public int getdatasize() {

	/**
	 * Build the triangles from the strips
	 */
	public void BuildTriangles(){
		int i,j;
		int a,b,c;

		int curstrip;
		boolean dir;
		numTriangles = 0;

		NifBinary temppoints = new NifBinary();

		for(i=0;i<stripcount;i++)
		{
			curstrip = Striplengths[i];
			// Winding flips with each step along a strip, so every second triangle is read with a
			// and c swapped to keep all triangles facing the same way.
			dir=true;
			for (j=0;j<curstrip-2;j++)
			{
				if (dir)
				{
					a = (int)Stripdata[i].GetElement(j);
					b = (int)Stripdata[i].GetElement(j+1);
					c = (int)Stripdata[i].GetElement(j+2);
				}
				else
				{
					c = (int)Stripdata[i].GetElement(j);
					b = (int)Stripdata[i].GetElement(j+1);
					a = (int)Stripdata[i].GetElement(j+2);
				}
				//check for doubles
				if (a!=b && b!=c && a!=c ){
					temppoints.AppendShort(a);
					temppoints.AppendShort(b);
					temppoints.AppendShort(c);
					numTriangles += 1;
				}
				dir=!dir;
			}//for j=0; j<curstrip-2; j++
		}//for i=0; i<stripcount; i++

		// Rewind before reading the appended shorts back as numTriangles rows of three.
		temppoints.SetPointer(0);
		Triangles = temppoints.fetchshortfield(numTriangles, 3);

	}//public void BuildTriangles()

}//public class NIF_Stripset
