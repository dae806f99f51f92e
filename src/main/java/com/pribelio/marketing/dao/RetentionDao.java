/*
 * Room access to retention rows: read one day's unsent rows, and write a row back by its id.
 */
package com.pribelio.marketing.dao;

import com.pribelio.marketing.retention.Retention;

import java.util.List;

/** The retention table. */
public interface RetentionDao {

    /** The day's rows not sent yet (count 0), as an ArrayList. */
    List<Retention> getRetentionsFor(String date);

    void updateRetention(Retention retention);
}
