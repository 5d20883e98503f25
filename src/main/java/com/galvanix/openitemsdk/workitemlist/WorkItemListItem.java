/*
 * Holds the facial-verification switch. The getter returns the public field unchanged.
 */
package com.galvanix.openitemsdk.workitemlist;

public class WorkItemListItem {
    public boolean PerformFacialVerification;

    public boolean shouldPerformFacialVerification() {
        return PerformFacialVerification;
    }
}
