/*
 * Loads startup parameters by opening TransferInitFile and InitFile from the working directory and
 * handing both tokenizers, with the given Init, to assigneInitPar.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class InitializePar {

	public InitializePar(Init p) {
		readFiles(p);	
	}
	/** method to read the data from the files*/
	 void readFiles(Init p) {
		try{				
		String transferFileName="TransferInitFile";
		String initFileName="InitFile";
		try (Reader input= new BufferedReader(new FileReader(transferFileName));
		Reader input1= new BufferedReader(new FileReader(initFileName))) {
		MyStreamTokenizer st = new MyStreamTokenizer(input);
		MyStreamTokenizer st1 = new MyStreamTokenizer(input1);
		// Any IOException, including a missing file, is caught and ignored.
		st.assigneInitPar(st1,p);
		}
	  }catch(IOException iox){
    }
	}
}
