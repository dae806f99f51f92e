/*
 * Plain row holder that Room fills and reads field by field; its id picks the row an update
 * rewrites.
 */
package com.pribelio.marketing.retention;

/** A row of the retention table: a day (created, dd-MM-yyyy) the app was opened, and when last. */
public class Retention {
    public long id;

    /** 0 until RetentionWorker has sent the row, then 1. */
    public int count;

    public String created;

    public long lastOpen;

    public int status;
}
