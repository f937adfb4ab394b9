/*
 * Holds a fixed-length array of Vectorxf elements and converts it to and from flat byte arrays, at
 * 4 bytes per component or 2 in the short form. The writers concatenate each element's exported
 * bytes in array order. The readers cut the input into records and rebuild elements from index 0
 * upward, so the array must first be allocated with enough slots, by the sizing constructor or by
 * Setdata.
 */
package ralbenia;

import java.io.Serializable;

/**
 * Forms an Array of Vertexdata, based on the Vectorxf class.
 *
 */
public class Vxf_field implements Serializable {

    private Vectorxf[] dataArray;
    /**
     * Components per element, used by the readers and the raw-size helpers.
     */
    private int ElementSize;
    
    public Vxf_field() {
    }
    
    public Vxf_field(int fieldsize, int elementsize){
    	dataArray=new Vectorxf[fieldsize];
    	ElementSize=elementsize;
    }
    
    public void Setdata(Vectorxf[] data){
    	this.dataArray = data;
    }
    
    public Vectorxf[] Getdata(){
    	return dataArray;
    }
    
    public int Getsize(){
    	return dataArray.length;
    }
    
    /**
     * For example, 10 elements of 3 components give 60 bytes.
     */
    public int GetRawsize_short(){
    	return dataArray.length*(ElementSize*2);
    }
    
    public int GetRawsize_float(){
    	return dataArray.length*(ElementSize*4);
    }
    
    public byte[] Createbytestream() {
    	// The width comes from element 0, so the array must be non-empty; 10 three-component
    	// elements give 120 bytes, with element i at offset 12*i.
    	byte[] stream = new byte[Getsize()*(4*dataArray[0].Getsize())];
    	for(int i = 0; i< Getsize();i++){
    		for(int j = 0; j<(4*dataArray[0].Getsize());j++){
    			stream[(4*dataArray[0].Getsize()*i)+j]=dataArray[i].ExportRaw()[j];
    		}
    	}
        return stream;
    }
    
    public byte[] Createbytestream_short() {
    	byte[] stream = new byte[Getsize()*(2*dataArray[0].Getsize())];
    	for(int i = 0; i< Getsize();i++){
    		for(int j = 0; j<(2*dataArray[0].Getsize());j++){
    			stream[(2*dataArray[0].Getsize()*i)+j]=dataArray[i].ExportRaw_short()[j];
    		}
    	}
        return stream;
    }
      
    public void readbytestream(byte[] raw){
    	byte[] temparray = new byte[(ElementSize*4)];
    	// Trailing bytes that do not fill a whole record are ignored.
    	for (int i = 0; i<raw.length/(ElementSize*4);i++){
    		for (int j = 0; j<(4*ElementSize);j++){
    			temparray[j]=raw[((4*ElementSize)*i)+j];
    		}
    		dataArray[i] = new Vectorxf(ElementSize);
    		dataArray[i].ImportRaw(temparray);
    }
    }
    
    public void readbytestream(

                byte[] raw, int count, int offset){
            byte[] temparray = new byte[(4*ElementSize)];
        	for(int i = 0; i<count;i++){
        		for(int j = 0; j<(4*ElementSize);j++){
        			// Record i starts at offset + i*4*ElementSize; with 3 components and offset 8,
        			// record 2 starts at byte 32.
        			temparray[j]=raw[((4*ElementSize)*i)+j+offset];
        		}
        		dataArray[i] = new Vectorxf(ElementSize);
        		dataArray[i].ImportRaw(temparray);
    }}
    
    public void readbytestream_short(
            byte[] raw, int count, int offset){
        byte[] temparray = new byte[(2*ElementSize)];
    	for(int i = 0; i<count;i++){
    		for(int j = 0; j<(2*ElementSize);j++){
    			temparray[j]=raw[((2*ElementSize)*i)+j+offset];
    		}
    		dataArray[i] = new Vectorxf(ElementSize);
    		dataArray[i].ImportRaw_shorts(temparray, 0);
    }}
     
    public void SetElement(int pointer, Vectorxf data){
    	dataArray[pointer]=data;
    }
    
    public Vectorxf GetElement(int pointer){
    	return dataArray[pointer];
    }
    
    public void MultiplyVcomponents(int component, float factor){
    	for(int i = 0; i<dataArray.length;i++){
    		// Scales only the given component index of every element.
    		dataArray[i].SetElement(component, dataArray[i].GetElement(component)*factor);
    	}
    }
    
    public void addOffset(int offset){
        for(int i = 0; i<dataArray.length;i++){
            for (int j = 0; j<ElementSize;j++){
            // The int offset is added to each of the first ElementSize components.
            dataArray[i].SetElement(j, dataArray[i].GetElement(j)+offset);
            }
            }
    }
 }
