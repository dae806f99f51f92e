/*
 * Serializable, so whole categories, items included, travel in Bundles and intent extras.
 */
package com.pribelio.kruso.template.models.data;

import java.io.Serializable;

/** A category of templates of one ratio (its name, e.g. "1:1"). */
public class TemplateCategoryData implements Serializable {
    public long id;
    public String name;
    public String ratio;
    public TemplateItem[] items;
}
