/*
 * Process-wide singleton through which callers hand the work item to AccessTransactionActivity,
 * since the launching intent carries none.
 */
package com.galvanix.openitemsdk.config;

import com.galvanix.openitemsdk.workitemlist.WorkItem;

/** The SDK's caller sets currentWorkItem before it opens a work item screen. */
public class OpenItemData {
    private static final OpenItemData instance = new OpenItemData();

    public WorkItem currentWorkItem;

    public static OpenItemData getInstance() {
        return instance;
    }
}
