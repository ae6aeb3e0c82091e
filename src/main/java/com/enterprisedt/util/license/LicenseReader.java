package com.enterprisedt.util.license;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  Class that demangles the licence key
 *  
 *  @version $Revision: 1.1 $
 */
public class LicenseReader implements LicenseConstants {
    
    /**
     * CVS revision for display
     */
    public static final String cvsId="@(#)$Id: LicenseReader.java,v 1.1 2004/09/17 12:32:57 dev Exp $";

    /**
     * Calculate the expiry date from the registered key and what we know
     * @param name name of user to whom registration was granted
     * @param regtext text entered from the registration form
     * @return the expiry date of a registration
     */
    public Date calcRegExpiryDate(String name, String regtext)
    {
        //check len
        if(name.length() < MIN_NAME_LENGTH)
            return new Date(); // today        
        
        //first get rid of anything other than numbers
        StringBuffer regbuf = new StringBuffer(regtext.length());
        for(int i = 0; i < regtext.length(); i++)
        {
            char thechar = regtext.charAt(i);
            if(thechar >= '0' && thechar <= '9')
                regbuf.append(thechar);
        }
        
        if(regbuf.length() != 15)
            return new Date(); // today

        //walk the first 11 digits: even positions hold the date,
        //odd positions hold check digits derived from the name
        int sum = 0;
        StringBuffer datebuf = new StringBuffer();
        
        for(int i = 0; i < 11; i++)
        {
            int nextdigit = regbuf.toString().charAt(i) - '0';
            
            // date digit, offset by the running sum
            if(i % 2 == 0 && (i % 2 < 5))
            {
                int adjusted = nextdigit;
                while(adjusted - sum < 0)
                    adjusted = adjusted + 10;
                
                int d = (adjusted - sum) % 10;
                datebuf.append(d);
            }else 
            {
                /*
                * now add the nums together and check that
                * it's a matching digit
                */
                if(i % 2 < DATE_LENGTH &&
                    ((name.charAt(i / 2) + sum) % 10) != nextdigit)
                    return new Date(); //bad date means it's today
            }
            
            sum = sum + nextdigit;            
        }        
            
        try
        {
            datebuf.insert(4, "20");//the year is stored as two digits; expand to 20yy
            java.util.Date d = LicenseConstants.formatter.parse(datebuf.toString());
            return d;           
        }catch(ParseException pe)
        {
            return new Date(); // today
        }
    }
    
    /**
     * Calculate flags from a key
     * @param name name of user to whom registration was granted
     * @param regtext text entered from the registration form
     * @return the flags from a registration
     */
    public boolean[] calcRegFlags(String name, String regtext)
    {
        //check len
        if(name.length() < MIN_NAME_LENGTH)
            return null;
        
        //first get rid of anything other than numbers
        StringBuffer regbuf = new StringBuffer();
        for(int i = 0; i < regtext.length(); i++)
        {
            char thechar = regtext.charAt(i);
            if(thechar >= '0' && thechar <= '9')
                regbuf.append(thechar);
        }
        
        if(regbuf.length() != 15)
            return null;
        int sum = 0;
        int i = 0;
        while(i < 11)
        {
            sum = sum + (regbuf.charAt(i) - '0');
            i++;
        }
        
        /*
        * we now expect i to be 11, which will be the
        * first flag digit
        * each remaining digit holds a triplet of flags */
        List<Boolean> l = new ArrayList<Boolean>();
        while(i < regbuf.length())
        {
            int triplet = regbuf.charAt(i) - '0';
            while(triplet - sum < 0)
                triplet = triplet + 10;
            
            int val = (triplet - sum) % 10;
            sum = sum + (regbuf.charAt(i) - '0');
            
            // one flag per low bit of the digit
            for(int j = 0; j < FLAGS_PER_DIGIT; j++)
                l.add(new Boolean((val & (1 << j)) != 0));
            
            i++;
        }
        
        boolean val[] = new boolean[l.size()];

        for(int j = 0; j < l.size(); j++)            
            val[j] = l.get(j).booleanValue();
        
        return val;
    }           
}
