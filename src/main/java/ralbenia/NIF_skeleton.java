package ralbenia;

import java.io.File;
import java.io.IOException;

public class NIF_skeleton {
	int weighting=1;
	int maxbpv=4;

	int vertcount;
	
	float minweight=0.1f;
	float vectorfrag=0.9f;
	
	String[]Nodenames;
	int[]parents;
	int[]lookup;

	Vectorxf[]positions;// per node
	Vectorxf[]abvector;// per node
	Vectorxf[]irotations;//per node

	NIFfile plainskelli;
	NIFfile hierarchicskelli;
	
	File tempfile;
	
	//intermediary data
	float[][]distances;//i=vertex index,j=bone index
	float[][]distances2;//same but for second bone set
	float[][]BoneWeights;
	float[][]tlength;//i=vertex index,j=bone index

	float[]abVectorlength;// per node
	
	int[]Bonemask;
	int[]Bonemask2;

	//input data--------------
	int[][]UsedBones;//Vertex count*4
	int[][]UsedBones2;//vertcount*4 weightings for intermediary mergeState
	float[][]Weights;//Vertcount*4
	float[][]Weights2;//Vertcount*4
	int[]VertCountPerBone;//per node 
	int[][]VertPerBone;//per node * vertcount
	float[][]WeightsPerBone;//same
	//------------------------

	
	//build in function for export
	int[]Boneadresses;
	int[]Compacttranslate;

	

	public NIF_skeleton(){

	}
	
	
	public NIF_skeleton(String Filepath) throws IOException{
		//init import for the to use bonemaps
		this.plainskelli = new NIFfile();
		this.tempfile=new File(Filepath);
		this.plainskelli.SetFile(tempfile);
		// A read error reaches the caller, so extractBonePos runs only on both files read.
		this.plainskelli.ReadFile();
		
		
		// This assumes a four-character extension, so body.nif reads body_b.nif as the hierarchic
		// skeleton.
		String cutpath=Filepath.substring(0, Filepath.length()-4);
		String newpath=cutpath+"_b.nif";
		this.hierarchicskelli = new NIFfile();
		this.tempfile=new File(newpath);
		this.hierarchicskelli.SetFile(tempfile);
		this.hierarchicskelli.ReadFile();
		
		
		this.extractBonePos();
	}
	
	
		public void extractBonePos(){

		this.Nodenames=this.plainskelli.GetNodeNamelist();

		this.positions=new Vectorxf[this.Nodenames.length];
		this.irotations=new Vectorxf[this.Nodenames.length];
		this.lookup=new int[this.Nodenames.length];

		for(int i=0;i<this.Nodenames.length;i++){
			this.positions[i]=this.plainskelli.GetVectValue(i,"Translation");
			// The transpose of a rotation matrix is its inverse.
			this.irotations[i]=NifIO.transpose3x3(this.plainskelli.GetVectValue(i, "rotationmatrix"));
			// lookup maps a node of the plain file to the node of the same name in the hierarchic
			// file.
			this.lookup[i]=this.hierarchicskelli.FindNodebyName(this.Nodenames[i]);
		}

		this.parents=new int[this.Nodenames.length];
		// There is one address per node, as compactlists reads them; node 0 is no bone and keeps 0
		// until NoNullReference.
		this.Boneadresses=new int[this.Nodenames.length];
		int temp;
		for(int i=1;i<this.Nodenames.length;i++){
			this.Boneadresses[i]=i;
			//now i have to find its parrents address
			temp=this.hierarchicskelli.getparent(this.lookup[i]);

			// The parent is matched back through lookup. With no match parents[i] stays 0, and
			// with several the last wins.
			for(int j=0;j<this.Nodenames.length;j++){//the efficiency is bad for mass bone ehy but who cares
				if(temp==this.lookup[j]){
					//i found the bone
					this.parents[i]=j;
				}
			}
		}

	}

	public void generateabvector(){
		this.abvector=new Vectorxf[this.positions.length];
		this.abVectorlength= new float[this.positions.length];

		int parent;

		for(int i=0;i<this.positions.length;i++){
			parent=this.parents[i];
			// Nodes with parent 0 keep the vector as created, and calcdistances treats an all-zero
			// vector as a bone with no length. Needs extractBonePos first.
			this.abvector[i]=new Vectorxf(3);

			if(parent!=0){//node 0 is not a bone, and ignored
				this.abvector[i].SetElement(0,this.positions[i].GetElement(0)-this.positions[parent].GetElement(0));
				this.abvector[i].SetElement(1,this.positions[i].GetElement(1)-this.positions[parent].GetElement(1));
				this.abvector[i].SetElement(2,this.positions[i].GetElement(2)-this.positions[parent].GetElement(2));
			}
			this.abVectorlength[i]=this.abvector[i].geomlength();
		}

	}


	/**
	 * Per vertex and node this stores the distance to the bone segment and the tlength end
	 * penalty. Needs generateabvector first. vertcount is set here and sizes every later
	 * per-vertex array.
	 */
	public void calcdistances(NIFblock Tridatablock){
		Vxf_field vertices=Tridatablock.GetPoints();
		this.vertcount=vertices.Getsize();
		this.distances=new float[this.vertcount][this.positions.length];
		this.tlength=new float[this.vertcount][this.positions.length];
		
		int i=0;
		int j=0;
		
		for(i=0;i<this.vertcount;i++){
			Vectorxf point=vertices.GetElement(i);
			
			for(j=0;j<this.positions.length;j++){
				Vectorxf PA=new Vectorxf(3);
				PA.SetElement(0, point.GetElement(0)-this.positions[j].GetElement(0));
				PA.SetElement(1, point.GetElement(1)-this.positions[j].GetElement(1));
				PA.SetElement(2, point.GetElement(2)-this.positions[j].GetElement(2));

				Vectorxf Vproduct= new Vectorxf(3);
				float a1=this.abvector[j].GetElement(0);
				float a2=this.abvector[j].GetElement(1);
				float a3=this.abvector[j].GetElement(2);
				float b1=PA.GetElement(0);
				float b2=PA.GetElement(1);
				float b3=PA.GetElement(2);

				if(a1==0&&a2==0&&a3==0){//check for 0 part bone
					this.distances[i][j]=PA.geomlength();
					// This is a fixed penalty for the parallels option on a bone with no length.
					this.tlength[i][j]=10;
				}else{
					//projection parameter of the point onto the bone vector
					float T0=(a1*b1+a2*b2+a3*b3)/(a1*a1+a2*a2+a3*a3);

					if(T0<0){//check for closest part of bonevector to point is on root part
						this.distances[i][j]=PA.geomlength();

						// Before the start of the bone the penalty grows with distance from the
						// far end, so T0=-0.5 gives 2.25.
						this.tlength[i][j]=(T0-1)*(T0-1);
					}else{
						if(T0>1){//check for closest part of bonevector to point is on leaf part
							Vectorxf boneB= new Vectorxf(3);
							boneB.SetElement(0, this.positions[j].GetElement(0)+a1-point.GetElement(0));
							boneB.SetElement(1, this.positions[j].GetElement(1)+a2-point.GetElement(1));
							boneB.SetElement(2, this.positions[j].GetElement(2)+a3-point.GetElement(2));

							this.distances[i][j]=boneB.geomlength();

							// Past the end T0=2 gives 4. Inside the segment the factor is 1, so
							// every factor is at least 1 and only ever enlarges the distance when
							// parallels is set.
							this.tlength[i][j]=(T0*T0);
						}else{
							this.tlength[i][j]=1;

							//distance to the line via cross product length
							Vproduct.SetElement(0,(a2*b3-a3*b2));
							Vproduct.SetElement(1,(a3*b1-a1*b3));
							Vproduct.SetElement(2,(a1*b2-a2*b1));
							// The cross product length divided by the bone length is the
							// perpendicular distance to the bone line.
							this.distances[i][j]=Vproduct.geomlength()/this.abVectorlength[j];
						}
					}
				}
			}
		}
		try {
			// distances2 is a separate copy so Applybonemask2 can mask bones without touching the
			// first set. If the copy fails it keeps its previous value.
			this.distances2=(float[][])ObjectCloner.deepCopy(this.distances);
		} catch (Exception e) {
		}
	}
	
	public void Applybonemask1(){
		for(int i=0;i<this.vertcount;i++){
			for(int j=0;j<this.positions.length;j++){
				if(this.Bonemask[j]==0){
					// -1 marks a masked bone and the weighting loops skip negative distances. Call
					// after calcdistances, which rebuilds both tables.
					this.distances[i][j]=-1;
				}
			}
		}
	}
	
	public void Applybonemask2(){
		for(int i=0;i<this.vertcount;i++){
			for(int j=0;j<this.positions.length;j++){
				if(this.Bonemask2[j]==0){
					this.distances2[i][j]=-1;
				}
			}
		}
	}
	
	public void SetRigidBoneweights1
	(float w2,float w3,float w4,int b1,int b2,int b3,int b4){
		//if the bones are indexed not contentiously this could programm need index transpondage !!!
		float f1=(100-(w2+w3+w4))/100;
		float f2=w2/100;
		float f3=w3/100;
		float f4=w4/100;
		this.Weights=new float[this.vertcount][4];
		this.UsedBones=new int[this.vertcount][4];
		this.VertPerBone=new int[this.positions.length][this.vertcount];
		this.WeightsPerBone=new float[this.positions.length][this.vertcount];
		this.VertCountPerBone=new int[this.positions.length];

		for(int i=0;i<this.vertcount;i++){
			this.Weights[i][0]=f1;
			this.Weights[i][1]=f2;
			this.Weights[i][2]=f3;
			this.Weights[i][3]=f4;
			this.UsedBones[i][0]=b1;
			this.UsedBones[i][1]=b2;
			this.UsedBones[i][2]=b3;
			this.UsedBones[i][3]=b4;

			// Vertex i is entry i of each listed bone. If two of b1..b4 are equal, their weights
			// add up.
			this.VertPerBone[b1][i]=i;
			this.VertPerBone[b2][i]=i;
			this.VertPerBone[b3][i]=i;
			this.VertPerBone[b4][i]=i;

			this.WeightsPerBone[b1][i]+=f1;
			this.WeightsPerBone[b2][i]+=f2;
			this.WeightsPerBone[b3][i]+=f3;
			this.WeightsPerBone[b4][i]+=f4;
		}

		this.VertCountPerBone[b1]=this.vertcount;
		this.VertCountPerBone[b2]=this.vertcount;
		this.VertCountPerBone[b3]=this.vertcount;
		this.VertCountPerBone[b4]=this.vertcount;
	}
	
	public void SetRigidBoneweights2
	(float w2,float w3,float w4,int b1,int b2,int b3,int b4){
		//if the bones are indexed not contentiously this could programm need index transpondage !!!
		float f1=(100-(w2+w3+w4))/100;
		float f2=w2/100;
		float f3=w3/100;
		float f4=w4/100;
		// Only the second set is filled; the per-bone lists come from MergeWeightings.
		this.Weights2=new float[this.vertcount][4];
		this.UsedBones2=new int[this.vertcount][4];

		for(int i=0;i<this.vertcount;i++){
			this.Weights2[i][0]=f1;
			this.Weights2[i][1]=f2;
			this.Weights2[i][2]=f3;
			this.Weights2[i][3]=f4;
			this.UsedBones2[i][0]=b1;
			this.UsedBones2[i][1]=b2;
			this.UsedBones2[i][2]=b3;
			this.UsedBones2[i][3]=b4;
		}
	}
	
	
	/**
	 * Fills the first weight set from distances: per vertex up to maxbones+1 nearest bones (4 for
	 * any value above 2), with weights under minimumweight cut to 0. Needs calcdistances first and
	 * rebuilds the per-bone lists from scratch.
	 */
	public void CalcBoneWeights(int weightingf,int maxbones,float minimumweight,boolean parallels) {
		this.minweight=minimumweight;
		this.weighting=weightingf;
		this.maxbpv=Chosenmaximum(maxbones,this.distances);

		int b1=0;
		int b2=0;
		int b3=0;
		int b4=0;
		float d1=900000f;
		float d2=900000f;
		float d3=900000f;
		float d4=900000f;

		this.Weights=new float[this.vertcount][4];
		this.UsedBones=new int[this.vertcount][4];
		this.VertPerBone=new int[this.positions.length][this.vertcount];
		this.WeightsPerBone=new float[this.positions.length][this.vertcount];

		this.VertCountPerBone=new int[this.positions.length];

		for(int i=0;i<this.vertcount;i++){
			//shift the contender calculations

			d1=900000f;
			d2=900000f;
			d3=900000f;
			d4=900000f;
			b1=0;
			b2=0;
			b3=0;
			b4=0;

			for(int j=1;j<this.positions.length;j++){//i start with 1 because polygons have into bone0 influence automaqtically affects it
				//contender calculations for the bone winners
				if(this.distances[i][j]<d1&&this.distances[i][j]>=0){
					d4=d3;// off course yrevents overfilling but rather hackely
					b4=b3;
					d3=d2;
					b3=b2;
					d2=d1;
					b2=b1;
					d1=this.distances[i][j];
					b1=j;
				}else{
					if(this.distances[i][j]<d2&&this.distances[i][j]>=0){
						d4=d3;
						b4=b3;
						d3=d2;
						b3=b2;
						d2=this.distances[i][j];
						b2=j;
					}else{
						if(this.distances[i][j]<d3&&this.distances[i][j]>=0){
							d4=d3;
							b4=b3;
							d3=this.distances[i][j];	
							b3=j;
						}else{
							if(this.distances[i][j]<d4&&this.distances[i][j]>=0){
								d4=this.distances[i][j];
								b4=j;
							}
						}
					}
				}
			}

			//influence calculations instead of rezipeles

			if(weighting==1){
				// A power (or exp for mode 4) makes influence fall off faster with distance. Mode
				// 5 leaves the nearest as is and raises lower ranks to higher powers. Any other
				// value uses plain distances.
				d1=d1*d1;
				d2=d2*d2;
				d3=d3*d3;
				d4=d4*d4;
			}else{
				if(weighting==2){
					d1=d1*d1*d1;
					d2=d2*d2*d2;
					d3=d3*d3*d3;
					d4=d4*d4*d4;
				}else{
					if(weighting==3){
						d1=d1*d1*d1*d1;
						d2=d2*d2*d2*d2;
						d3=d3*d3*d3*d3;
						d4=d4*d4*d4*d4;
					}else{
						if(weighting==4){
							d1=(float)Math.exp(d1);
							d2=(float)Math.exp(d2);
							d3=(float)Math.exp(d3);
							d4=(float)Math.exp(d4);
						}else{
							if(weighting==5){
								d2=d2*d2;
								d3=d3*d3*d3;
								d4=d4*d4*d4*d4;
							}
						}
					}
				}
			}

			if(parallels){
				// Bones whose nearest point is past an end rather than along the shaft lose
				// influence.
				d1=d1*this.tlength[i][b1];
				d2=d2*this.tlength[i][b2];
				d3=d3*this.tlength[i][b3];
				d4=d4*this.tlength[i][b4];
			}

			if(Float.isInfinite(d1)){
				// An infinite d would make sum/d infinity over infinity, which is NaN; clamped
				// values keep the ratios finite.
				d1=Float.MAX_VALUE;
			}
			if(Float.isInfinite(d2)){
				d2=Float.MAX_VALUE;
			}
			if(Float.isInfinite(d3)){
				d3=Float.MAX_VALUE;
			}
			if(Float.isInfinite(d4)){
				d4=Float.MAX_VALUE;
			}

			//autoweighting

			if(this.maxbpv==0){
				this.Weights[i][0]=1f;

				this.UsedBones[i][0]=b1;
				this.UsedBones[i][1]=b1;
				this.UsedBones[i][2]=b1;
				this.UsedBones[i][3]=b1;

				// With a single bone all four slots name b1 and only slot 0 carries weight.
				this.VertPerBone[b1][this.VertCountPerBone[b1]]=i;
				this.WeightsPerBone[b1][this.VertCountPerBone[b1]]=1f;
				this.VertCountPerBone[b1]++;
			}else{
				if(this.maxbpv==1){
					float sum=d1+d2;

					if(Float.isInfinite(sum)){
						sum=Float.MAX_VALUE;
					}

					// Weights are inversely proportional to distance: d1=1, d2=3 gives sum 4,
					// ratios 4 and 4/3, so f1=0.75 and f2=0.25.
					d1=sum/d1;
					d2=sum/d2;
					sum=d1+d2;
					float f1=d1/sum;
					float f2=1-f1;
					if(f2<this.minweight){
						f2=0;
						f1=1;
					}
					this.Weights[i][0]=f1;
					this.Weights[i][1]=f2;

					this.UsedBones[i][0]=b1;
					this.UsedBones[i][1]=b2;
					this.UsedBones[i][2]=b2;
					this.UsedBones[i][3]=b2;//fill all to avoid 0 entries since 0 is a bone you wouldn't even know
					//it adds no performanceplus 0 is the root bone

					this.VertPerBone[b1][this.VertCountPerBone[b1]]=i;
					this.WeightsPerBone[b1][this.VertCountPerBone[b1]]=f1;
					this.VertCountPerBone[b1]++;

					this.VertPerBone[b2][this.VertCountPerBone[b2]]=i;
					this.WeightsPerBone[b2][this.VertCountPerBone[b2]]=f2;
					this.VertCountPerBone[b2]++;
				}else{
					if(this.maxbpv==2){
						float sum=d1+d2+d3;

						if(Float.isInfinite(sum)){
							sum=Float.MAX_VALUE;
						}

						float t1=sum/d1;
						float t2=sum/d2;
						float t3=sum/d3;
						sum=t1+t2+t3;
						float f3=t3/sum;

						// The weakest influence is dropped first and the rest are renormalised
						// over fewer bones. f1 takes the remainder, so the weights sum to 1.
						if(f3<this.minweight){
							f3=0;
							sum=d1+d2;
							t1=sum/d1;
							t2=sum/d2;
							sum=t1+t2;
						}

						float f2=t2/sum;
						if(f2<this.minweight){
							f2=0;
						}

						float f1=1-f2-f3;

						this.Weights[i][0]=f1;
						this.Weights[i][1]=f2;
						this.Weights[i][2]=f3;

						this.UsedBones[i][0]=b1;
						this.UsedBones[i][1]=b2;
						this.UsedBones[i][2]=b3;
						this.UsedBones[i][3]=b3;

						this.VertPerBone[b1][this.VertCountPerBone[b1]]=i;
						this.WeightsPerBone[b1][this.VertCountPerBone[b1]]=f1;
						this.VertCountPerBone[b1]++;

						this.VertPerBone[b2][this.VertCountPerBone[b2]]=i;
						this.WeightsPerBone[b2][this.VertCountPerBone[b2]]=f2;
						this.VertCountPerBone[b2]++;

						this.VertPerBone[b3][this.VertCountPerBone[b3]]=i;
						this.WeightsPerBone[b3][this.VertCountPerBone[b3]]=f3;
						this.VertCountPerBone[b3]++;
					}else{// any higher value uses four bones

						float sum=d1+d2+d3+d4;

						if(Float.isInfinite(sum)){
							sum=Float.MAX_VALUE;
						}

						float t1=sum/d1;
						float t2=sum/d2;
						float t3=sum/d3;
						float t4=sum/d4;
						sum=t1+t2+t3+t4;
						float f4=t4/sum;
						if(f4<this.minweight){
							f4=0;
							sum=d1+d2+d3;
							t1=sum/d1;
							t2=sum/d2;
							t3=sum/d3;
							sum=t1+t2+t3;
						}

						float f3=t3/sum;
						if(f3<this.minweight){
							f3=0;
							sum=d1+d2;
							t1=sum/d1;
							t2=sum/d2;
							sum=t1+t2;
						}

						float f2=t2/sum;
						if(f2<this.minweight){
							f2=0;
						}

						float f1=1-f2-f3-f4;

						this.Weights[i][0]=f1;
						this.Weights[i][1]=f2;
						this.Weights[i][2]=f3;
						this.Weights[i][3]=f4;

						this.UsedBones[i][0]=b1;
						this.UsedBones[i][1]=b2;
						this.UsedBones[i][2]=b3;
						this.UsedBones[i][3]=b4;

						this.VertPerBone[b1][this.VertCountPerBone[b1]]=i;
						this.WeightsPerBone[b1][this.VertCountPerBone[b1]]=f1;
						this.VertCountPerBone[b1]++;

						this.VertPerBone[b2][this.VertCountPerBone[b2]]=i;
						this.WeightsPerBone[b2][this.VertCountPerBone[b2]]=f2;
						this.VertCountPerBone[b2]++;

						this.VertPerBone[b3][this.VertCountPerBone[b3]]=i;
						this.WeightsPerBone[b3][this.VertCountPerBone[b3]]=f3;
						this.VertCountPerBone[b3]++;

						this.VertPerBone[b4][this.VertCountPerBone[b4]]=i;
						this.WeightsPerBone[b4][this.VertCountPerBone[b4]]=f4;
						this.VertCountPerBone[b4]++;
					}
				}
			}

		}


	}
	
	
	/**
	 * maxbones (0 for one bone per vertex) cut so that no vertex is weighted to more bones than
	 * were chosen; the others are masked with -1 in the distance table.
	 */
	private int Chosenmaximum(int maxbones,float[][]table){
		int chosen=0;
		for(int j=1;this.vertcount>0&&j<this.positions.length;j++){
			if(table[0][j]>=0){
				chosen++;
			}
		}
		if(chosen>0&&maxbones>chosen-1){
			return chosen-1;
		}
		return maxbones;
	}

	//needs identical code in 2
		public void CalcBoneWeights2(int weightingf,int maxbones,float minimumweight,boolean parallels) {
			// Same as CalcBoneWeights for the second set from distances2, but no per-bone lists
			// are built.
			this.minweight=minimumweight;
			this.weighting=weightingf;
			this.maxbpv=Chosenmaximum(maxbones,this.distances2);

			int b1=0;
			int b2=0;
			int b3=0;
			int b4=0;
			float d1=900000f;
			float d2=900000f;
			float d3=900000f;
			float d4=900000f;

			this.Weights2=new float[this.vertcount][4];
			this.UsedBones2=new int[this.vertcount][4];

			for(int i=0;i<this.vertcount;i++){
				//shift the contender calculations

				d1=900000f;
				d2=900000f;
				d3=900000f;
				d4=900000f;
				b1=0;
				b2=0;
				b3=0;
				b4=0;

				for(int j=1;j<this.positions.length;j++){//i start with 1 because polygons have into bone0 influence automaqtically affects it
					//contender calculations for the bone winners
					if(this.distances2[i][j]<d1&&this.distances2[i][j]>=0){
						d4=d3;// off course yrevents overfilling but rather hackely
						b4=b3;
						d3=d2;
						b3=b2;
						d2=d1;
						b2=b1;
						d1=this.distances2[i][j];
						b1=j;
					}else{
						if(this.distances2[i][j]<d2&&this.distances2[i][j]>=0){
							d4=d3;
							b4=b3;
							d3=d2;
							b3=b2;
							d2=this.distances2[i][j];
							b2=j;
						}else{
							if(this.distances2[i][j]<d3&&this.distances2[i][j]>=0){
								d4=d3;
								b4=b3;
								d3=this.distances2[i][j];	
								b3=j;
							}else{
								if(this.distances2[i][j]<d4&&this.distances2[i][j]>=0){
									d4=this.distances2[i][j];
									b4=j;
								}
							}
						}
					}
				}

				//influence calculations instead of rezipeles

				if(weighting==1){
					d1=d1*d1;
					d2=d2*d2;
					d3=d3*d3;
					d4=d4*d4;
				}else{
					if(weighting==2){
						d1=d1*d1*d1;
						d2=d2*d2*d2;
						d3=d3*d3*d3;
						d4=d4*d4*d4;
					}else{
						if(weighting==3){
							d1=d1*d1*d1*d1;
							d2=d2*d2*d2*d2;
							d3=d3*d3*d3*d3;
							d4=d4*d4*d4*d4;
						}else{
							if(weighting==4){
								d1=(float)Math.exp(d1);
								d2=(float)Math.exp(d2);
								d3=(float)Math.exp(d3);
								d4=(float)Math.exp(d4);
							}else{
								if(weighting==5){
									d2=d2*d2;
									d3=d3*d3*d3;
									d4=d4*d4*d4*d4;
								}
							}
						}
					}
				}

				if(parallels){
					d1=d1*this.tlength[i][b1];
					d2=d2*this.tlength[i][b2];
					d3=d3*this.tlength[i][b3];
					d4=d4*this.tlength[i][b4];
				}

				if(Float.isInfinite(d1)){
					d1=Float.MAX_VALUE;
				}
				if(Float.isInfinite(d2)){
					d2=Float.MAX_VALUE;
				}
				if(Float.isInfinite(d3)){
					d3=Float.MAX_VALUE;
				}
				if(Float.isInfinite(d4)){
					d4=Float.MAX_VALUE;
				}

				//autoweighting

				if(this.maxbpv==0){
					this.Weights2[i][0]=1f;

					this.UsedBones2[i][0]=b1;
					this.UsedBones2[i][1]=b1;
					this.UsedBones2[i][2]=b1;
					this.UsedBones2[i][3]=b1;
				}else{
					if(this.maxbpv==1){
						float sum=d1+d2;

						if(Float.isInfinite(sum)){
							sum=Float.MAX_VALUE;
						}

						d1=sum/d1;
						d2=sum/d2;
						sum=d1+d2;
						float f1=d1/sum;
						float f2=1-f1;
						if(f2<this.minweight){
							f2=0;
							f1=1;
						}
						this.Weights2[i][0]=f1;
						this.Weights2[i][1]=f2;

						this.UsedBones2[i][0]=b1;
						this.UsedBones2[i][1]=b2;
						this.UsedBones2[i][2]=b2;
						this.UsedBones2[i][3]=b2;
					}else{
						if(this.maxbpv==2){
							float sum=d1+d2+d3;

							if(Float.isInfinite(sum)){
								sum=Float.MAX_VALUE;
							}

							float t1=sum/d1;
							float t2=sum/d2;
							float t3=sum/d3;
							sum=t1+t2+t3;
							float f3=t3/sum;

							if(f3<this.minweight){
								f3=0;
								sum=d1+d2;
								t1=sum/d1;
								t2=sum/d2;
								sum=t1+t2;
							}

							float f2=t2/sum;
							if(f2<this.minweight){
								f2=0;
							}

							float f1=1-f2-f3;

							this.Weights2[i][0]=f1;
							this.Weights2[i][1]=f2;
							this.Weights2[i][2]=f3;

							this.UsedBones2[i][0]=b1;
							this.UsedBones2[i][1]=b2;
							this.UsedBones2[i][2]=b3;
							this.UsedBones2[i][3]=b3;
						}else{// any higher value uses four bones

							float sum=d1+d2+d3+d4;

							if(Float.isInfinite(sum)){
								sum=Float.MAX_VALUE;
							}

							float t1=sum/d1;
							float t2=sum/d2;
							float t3=sum/d3;
							float t4=sum/d4;
							sum=t1+t2+t3+t4;
							float f4=t4/sum;
							if(f4<this.minweight){
								f4=0;
								sum=d1+d2+d3;
								t1=sum/d1;
								t2=sum/d2;
								t3=sum/d3;
								sum=t1+t2+t3;
							}

							float f3=t3/sum;
							if(f3<this.minweight){
								f3=0;
								sum=d1+d2;
								t1=sum/d1;
								t2=sum/d2;
								sum=t1+t2;
							}

							float f2=t2/sum;
							if(f2<this.minweight){
								f2=0;
							}

							float f1=1-f2-f3-f4;

							this.Weights2[i][0]=f1;
							this.Weights2[i][1]=f2;
							this.Weights2[i][2]=f3;
							this.Weights2[i][3]=f4;

							this.UsedBones2[i][0]=b1;
							this.UsedBones2[i][1]=b2;
							this.UsedBones2[i][2]=b3;
							this.UsedBones2[i][3]=b4;
						}
					}
				}
			}
		}

	
	/**
	 * Blends the second set into the first along one axis. Treshold 10 and softness 4 give set 2
	 * below 8, set 1 above 12, and at 9 a factor of 0.25 for set 1. The first-set per-bone lists
	 * are rebuilt at the end.
	 */
	public void MergeWeightings(int Axis,float Treshold,float softness, NIFblock Tridatablock) {

		//axis: X=0,Y=1,Z=2
		//builds a mask along the axis telling how much of boneset1 and boneset2 is used per vertex,
		//blending the weights of both sets inside the soft area around the threshold
		
	
		Vxf_field vertices=Tridatablock.GetPoints();

		float lower=Treshold-(softness/2);
		float higher=Treshold+(softness/2);
		float Coord=0;
		float[]factor=new float[this.vertcount];
		for(int i=0;i<this.vertcount;i++){
			Coord=vertices.GetElement(i).GetElement(Axis);
			if(Coord<lower){//set mask to boneset 2 for this point

				factor[i]=0;
			}else{
				// without a soft area a vertex on the threshold is not below it (no 0/0 factor)
				if(Coord>higher||softness<=0){

					factor[i]=1;
				}else{//calculate mixfactor

					Coord=Coord-lower;

					factor[i]=Coord/softness;//0 at lower, 1 at higher

				}
			}
		}

		//merge the boneweightings acordingly to the mask
		int[]Boneset;
		float[]weightset;

		for(int i=0;i<this.vertcount;i++){

			if(factor[i]>=1-0.0000000000001){//==1 bouldt be accurate

				//boneset 1 wouldn't change anything for this
 			}else{

 				if(factor[i]<=0.000001){
 					// These rows are shared with the second set, not copied, so the in-place
 					// remapping in compactlists also rewrites the matching UsedBones2 rows.
 					this.UsedBones[i]=this.UsedBones2[i];
					this.Weights[i]=this.Weights2[i];
				}else{
 					 Boneset=new int[8];
 					 weightset=new float[8];

 					for(int j=0;j<4;j++){
 						Boneset[j]=this.UsedBones[i][j];
 						Boneset[j+4]=this.UsedBones2[i][j];

 						// Each set is scaled by its share, so the eight weights sum to 1 when each
 						// set did.
 						weightset[j]=this.Weights[i][j]*factor[i];
 						weightset[j+4]=this.Weights2[i][j]*(1-factor[i]);
 					}

 					//join weights of bones present in both sets
 					for(int j=0;j<4;j++){
 						for(int k=0;k<4;k++){
 							if(Boneset[j]==Boneset[k+4]){
 								weightset[j]=weightset[j]+weightset[k+4];
 								weightset[k+4]=0;
 							}
 						}
 					}

 					float tempweight;
 					int tempbone;

 					for(int j=0;j<5*4;j++){
 						for(int k=0;k<7;k++){
 							// This is a descending bubble sort, and 20 passes over 8 entries
 							// always finish sorted.
 							if(weightset[k+1]>weightset[k]){//sortin from the highest to lowest weight
 								tempweight=weightset[k+1];
 								tempbone=Boneset[k+1];
 								weightset[k+1]=weightset[k];
 								Boneset[k+1]=Boneset[k];
 								weightset[k]=tempweight;
 								Boneset[k]=tempbone;
 							}
 						}
 					}

 					// Only the four heaviest are kept. Dividing by their sum restores a total of
 					// 1, so a kept sum of 0.9 scales each by 1/0.9.
 					float sum=weightset[0]+weightset[1]+weightset[2]+weightset[3];

 					for(int j=0;j<4;j++){
 						this.Weights[i][j]=weightset[j]/sum;
 						this.UsedBones[i][j]=Boneset[j];
 					}

 				}
			}
		}


		//redo the boneadresses
		this.VertCountPerBone=new int[this.positions.length];
		this.VertPerBone=new int[this.positions.length][this.vertcount];
		this.WeightsPerBone=new float[this.positions.length][this.vertcount];
		
		int Bindex=0;
		int Bindex1=0;
		int Bindex2=0;
		int Bindex3=0;
		
		for(int i=0;i<this.vertcount;i++){
			Bindex=this.UsedBones[i][0];
			this.VertPerBone[Bindex][this.VertCountPerBone[Bindex]]=i;
			this.WeightsPerBone[Bindex][this.VertCountPerBone[Bindex]]=this.Weights[i][0];
			this.VertCountPerBone[Bindex]++;
			
			// A bone listed in several slots of one vertex is added once, with the weights of its
			// slots added up (its last entry is this vertex).
			Bindex1=this.UsedBones[i][1];
			if(!(Bindex==Bindex1)){
				this.VertPerBone[Bindex1][this.VertCountPerBone[Bindex1]]=i;
				this.WeightsPerBone[Bindex1][this.VertCountPerBone[Bindex1]]=this.Weights[i][1];
				this.VertCountPerBone[Bindex1]++;
			}else{
				this.WeightsPerBone[Bindex1][this.VertCountPerBone[Bindex1]-1]+=this.Weights[i][1];
			}
			Bindex2=this.UsedBones[i][2];
			if(!(Bindex==Bindex2||Bindex2==Bindex1)){
				this.VertPerBone[Bindex2][this.VertCountPerBone[Bindex2]]=i;
				this.WeightsPerBone[Bindex2][this.VertCountPerBone[Bindex2]]=this.Weights[i][2];
				this.VertCountPerBone[Bindex2]++;
			}else{
				this.WeightsPerBone[Bindex2][this.VertCountPerBone[Bindex2]-1]+=this.Weights[i][2];
			}
			Bindex3=this.UsedBones[i][3];
			if(!(Bindex==Bindex3||Bindex3==Bindex1||Bindex2==Bindex3)){
				this.VertPerBone[Bindex3][this.VertCountPerBone[Bindex3]]=i;
				this.WeightsPerBone[Bindex3][this.VertCountPerBone[Bindex3]]=this.Weights[i][3];
				this.VertCountPerBone[Bindex3]++;
			}else{
				this.WeightsPerBone[Bindex3][this.VertCountPerBone[Bindex3]-1]+=this.Weights[i][3];
			}
		}
		
	}
	
	

	public void NoNullReference(){
		int temp=1;
		// A 0 address takes the next entry, or for the last entry the latest non-zero one (1 if
		// none), so [0,1,2] becomes [1,1,2]. A run of zeros shifts only by one: [0,0,3] becomes
		// [0,3,3].
		for(int i=0;i<this.Boneadresses.length;i++){
			if(this.Boneadresses[i]==0&&i<this.Boneadresses.length-1){
				//if it is 0 resolve to the next
				this.Boneadresses[i]=this.Boneadresses[i+1];
			}
			else{
				if(this.Boneadresses[i]==0){
					this.Boneadresses[i]=temp;
				}else{
					temp=this.Boneadresses[i];
				}
			}
		}
	}

	public NIF_skinpartition Exportpartition(NIFblock Tridatablock){
		NIF_skinpartition partition=new NIF_skinpartition(4);
		partition.Creategeometrics(Tridatablock);
		// Four bones per vertex match the four slots of UsedBones and Weights.
		partition.Setbonecount(this.Boneadresses.length);
		partition.SetBonesnweights(this.UsedBones, this.Weights);

		return partition;
	}
	
	public String[] GetBoneList(){
		String[]Bonenames= new String[this.Nodenames.length-1];
		// Node 0 is not a bone and is left out.
		for(int i=0;i<Bonenames.length;i++){
			Bonenames[i]=this.Nodenames[i+1];
		}
		return Bonenames;
	}
	
	public void GenerateBoneMask(int[]positivelist){
		this.Bonemask=new int[this.positions.length+1];//in there 0 element is root
		for(int i=0;i<positivelist.length;i++){
			// positivelist holds bone indices, and bone b is node b+1, the index that
			// Applybonemask1 reads.
			this.Bonemask[positivelist[i]+1]=1;
		}
		return;
	}
	
	public void GenerateBoneMask2(int[]positivelist){
		this.Bonemask2=new int[this.positions.length+1];//in there 0 element is root
		for(int i=0;i<positivelist.length;i++){
			this.Bonemask2[positivelist[i]+1]=1;
		}
		return;
	}

	public void compactlists(){

		int j=0;
		// This maps an old node index to its compacted index, and bones with no vertices keep 0.
		this.Compacttranslate=new int[this.VertCountPerBone.length];
		int[]copylist=new int[this.VertCountPerBone.length];
		String[]namehelpercopy=new String[this.VertCountPerBone.length];
		int[]VCPBtemp=new int[this.VertCountPerBone.length];
		int[][]VPBtemp=new int[this.VertCountPerBone.length][this.vertcount];
		float[][]WPBtemp=new float[this.VertCountPerBone.length][this.vertcount];
		Vectorxf[]posTemp=new Vectorxf[this.VertCountPerBone.length];
		Vectorxf[]irotTemp=new Vectorxf[this.VertCountPerBone.length];

		//put not empty bones from hierarchy into temporary list
		for(int i=0;i<copylist.length;i++){
			// A bone counts as used even when all its weights are 0, because the weighting steps
			// add an entry for every chosen slot, zero weights included.
			if(this.VertCountPerBone[i]>0){
				this.Compacttranslate[i]=j;
				copylist[j]=this.Boneadresses[i];
				namehelpercopy[j]=this.Nodenames[i];
				VCPBtemp[j]=this.VertCountPerBone[i];
				VPBtemp[j]=this.VertPerBone[i];
				WPBtemp[j]=this.WeightsPerBone[i];
				posTemp[j]= new Vectorxf(this.positions[i].Getdata());
				irotTemp[j]=new Vectorxf(this.irotations[i].Getdata());
				j++;
			}
		}
			
		//remake the hierarchy hollowslimmed lists
		this.Nodenames=new String[j];
		this.Boneadresses=new int[j];
		this.VertCountPerBone=new int[j];
		this.VertPerBone=new int[j][this.vertcount];
		this.WeightsPerBone=new float[j][this.vertcount];
		this.positions=new Vectorxf[j];
		this.irotations=new Vectorxf[j];

		for(int i=0;i<j;i++){
			this.Nodenames[i]=namehelpercopy[i];
			this.Boneadresses[i]=copylist[i];
			this.VertCountPerBone[i]=VCPBtemp[i];
			this.VertPerBone[i]=VPBtemp[i];
			this.WeightsPerBone[i]=WPBtemp[i];

			this.positions[i]=new Vectorxf(posTemp[i].Getdata());
			this.irotations[i]=new Vectorxf(irotTemp[i].Getdata());
		}

		//let the rigid boneweights remap to the new position
		for(int i=0;i<this.vertcount;i++){
			for(j=0;j<4;j++){
				// Only UsedBones is remapped here; UsedBones2, parents, lookup, abvector,
				// distances and tlength keep the old node indexing.
				this.UsedBones[i][j]=this.Compacttranslate[this.UsedBones[i][j]];
			}
		}

	}
	
}
