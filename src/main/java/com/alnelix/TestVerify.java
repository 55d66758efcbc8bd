/*
 * Command-line check that verifies one product key through the verifier client and prints the
 * license fields, or an error on stderr when the returned status is nonzero.
 */
package com.alnelix;

import com.alnelix.verify.DYProductVerifyClient;
import com.alnelix.verify.ProductLicense;

/**
 * Testing verify ProductKey
 *
 */
public class TestVerify {

    public static void main(String[] args) {
        
        if(args.length == 0){
            System.out.println("Using like Input CMD: \n 1. java -cp ./DYProductVerify.jar com.alnelix.TestVerify soft_dog_api_ESB 268501249\n or 2.java -cp ./DYProductVerify.jar com.alnelix.TestVerify 268501249" );
            return;
        }
        String dllName = null;
        // This default is kept only when three or more arguments are given, because neither branch
        // below runs then.
        long productKey = 268501249l;
        // With one argument dllName stays null, so the factory builds only the web service
        // verifier; with two, the library name comes first and the key second.
        if( args.length == 1){
            // A non-numeric key makes parseLong throw NumberFormatException, which ends the
            // program.
            productKey = Long.parseLong(args[0]);
        }
        if( args.length == 2){
            dllName = args[0];
            productKey = Long.parseLong(args[1]);
        }
        System.out.println("Using dllName[" + dllName + "];productKey[" + productKey + "] to verify");
        ProductLicense license = DYProductVerifyClient.verifyProductKey(dllName, productKey);
        // The client never returns null; status -1 means no verifier produced a license.
        if (license.getStatus() == 0) {
            System.out.println("Get Product License:");
            System.out.println("--status:" + license.getStatus());
            System.out.println("--ProductName:" + license.getProductName());
            System.out.println("--MaxUsers:" + license.getMaxUsers());
            System.out.println("--ExpirationDate:" + license.getExpirationDate());
            System.out.println("--DaysUsed:" + license.getDaysUsed());
        } else {
            System.err.println("Vertify Failure!");
        }
    }
}
