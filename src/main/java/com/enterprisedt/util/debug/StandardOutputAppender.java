package com.enterprisedt.util.debug;

import java.io.PrintWriter;

/**
 *  An Appender that logs to the standard output stream
 *
 *  @version $Revision: 1.2 $
 */
public class StandardOutputAppender implements Appender {
    
    /**
     * CVS revision for display
     */
    public static String cvsId="@(#)$Id: StandardOutputAppender.java,v 1.2 2004/08/16 21:08:08 dev Exp $";
    
    private PrintWriter writer;
    
    /**
     *  Constructor 
     */
    public StandardOutputAppender()
    {
        writer = new PrintWriter(System.out, true);
    }
    
    /**
     * Do the logging
     * 
     * @param  msg log message to print
     */
    public void log(String msg)
    {
        writer.println(msg);
    }
    
    /**
     *  Log a stack trace 
     * 
     *  @param  exc the exception whose stack trace is to be logged
     */
    public void log(Throwable exc)
    {
        exc.printStackTrace(writer);
    }
    
    /**
     *  Close the log device
     */
    public void close()
    {
        writer.flush();
    }
}
