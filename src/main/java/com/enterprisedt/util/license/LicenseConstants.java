package com.enterprisedt.util.license;

import java.text.SimpleDateFormat;

/**
 *  Defines constants for use in various classes
 *
 *  @version $Revision: 1.1 $
 */
public interface LicenseConstants
{
    /**
     * CVS revision for display
     */
    public static final String cvsId="@(#)$Id: LicenseConstants.java,v 1.1 2004/09/17 12:32:57 dev Exp $";

    /**
     * Number of flags
     */
    public static final int NUM_FLAGS = 12;
    
    public static final int FLAGS_PER_DIGIT = 3;
    
    /**
     * Minimum length of the name
     */
    public static final int MIN_NAME_LENGTH = 5;
    
    /**
     * Length of date part in text strings (ddMMyy)
     */
    public static final int DATE_LENGTH = 6;

    public static final SimpleDateFormat formatter = 
        new SimpleDateFormat("ddMMyyyy");
}
