/*
 * Pairs an internal frame's saved position and size with a text component so both can be cloned or
 * serialized together.
 */
import java.io.Serializable;

import javax.swing.text.JTextComponent;

public class InternalFrameInfoAndDocument implements Cloneable, Serializable {
	static final long serialVersionUID = -8659123663433402115L;
	
public	InternalFrameInfo iFi;
public JTextComponent doc;
	public InternalFrameInfoAndDocument(InternalFrameInfo iFi1, JTextComponent doc1){
		iFi=iFi1;
		doc=doc1;
		
	}
	
	 public Object clone(){
	 		InternalFrameInfoAndDocument obj1;
	 		try{
	 			obj1=(InternalFrameInfoAndDocument)super.clone();
	 			// iFi gets its own copy, while super.clone leaves the copy sharing this object's
	 			// doc component.
	 			obj1.iFi=(InternalFrameInfo) this.iFi.clone();
	 			obj1.doc.setDocument(this.doc.getDocument());
	 		}catch(CloneNotSupportedException e){
	 			throw new InternalError(e.toString());
	 		}
	 		 		
	 		return obj1;
	 		
	 	}
	
}
