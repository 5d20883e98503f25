/*
 * Work item data: two photo sources, the verification setting and a log of scan items that the
 * access screen appends to.
 */
package com.galvanix.openitemsdk.workitemlist;

import java.util.ArrayList;
import java.util.List;

public class WorkItem {
    /** The person's photo, Base64 of the image bytes. */
    public String ImageIdentity;
    public String PhotoUrl;
    public WorkItemListItem workItemListItem;
    public final List<ScanItem> ScanItems = new ArrayList<>();

    public void addScanItem(String name, String value, String source, int x, int y) {
        ScanItems.add(new ScanItem(name, value, source, x, y));
    }

    /**
     * A record, so equality is by value, which lets the tests compare whole expected lists.
     */
    public record ScanItem(String name, String value, String source, int x, int y) {
    }
}
