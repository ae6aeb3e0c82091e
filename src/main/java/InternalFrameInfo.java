import java.io.Serializable;

/**
 * Records the type, number and creation geometry of an internal frame so they can be serialized or
 * copied.
 */
class InternalFrameInfo implements Cloneable, Serializable {
	 	/** The type of the InternalFrame*/
	 	public int type=0;
	 	/**
	 	 * -1 marks a number not yet given.
	 	 */
	 	public int num=-1;
	 	
	 	/**Position and dimension of a frame in the moment of creation */
	 	public double x=0;
	 	public double y=0;
	 	public double W=0;
	 	public double H=0;
	 	
	 	/** InternalFrame object
	 	 */
	 	transient MyJInternalFrame iF;
	 	
	 	
	 	
	 	/**
	 	 * Snapshots the frame bounds at construction. Later moves or resizes of the frame are not
	 	 * reflected here.
	 	 */
	 	public InternalFrameInfo(MyJInternalFrame iF1){
	 		iF=iF1;
	 		H=iF.getHeight();
	 		W=iF.getWidth();
	 		x=iF.getX();
	 		y=iF.getY();
	 		System.out.println(" Intframe x "+x+" Intframe y "+y);
	 		
	 	}
	 	/**
	 	 * Shallow copy: the clone shares iF. iF is transient, so after deserialization it is null
	 	 * while the geometry remains.
	 	 */
	 	public Object clone(){
	 		InternalFrameInfo obj1;
	 		try{
	 			obj1=(InternalFrameInfo)super.clone();
	 		}catch(CloneNotSupportedException e){
	 			throw new InternalError(e.toString());
	 		}
	 		 		
	 		return obj1;
	 		
	 	}

}
