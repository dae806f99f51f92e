/*
 * DAO for the bought templates: insert takes any number of items in one call, and getAll returns
 * every stored one.
 */
package com.pribelio.kruso.shopping.models.dao;

import com.pribelio.kruso.template.models.data.TemplateItem;

import java.util.List;

/** The templates bought in the shop (table bought_template_items). */
public interface BoughtItemsDao {

    /** A template already there (same id) is replaced. */
    void insert(TemplateItem... items);

    List<TemplateItem> getAll();
}
