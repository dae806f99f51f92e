package com.pribelio.kruso.shopping.models.dao;

import com.pribelio.kruso.shopping.models.data.ShopBundleEntity;

/** The music bundles bought in the shop (table shop_musics, one row a bundle). */
public interface ShopMusicsDao {

    /** A bundle already there is replaced. */
    void insert(ShopBundleEntity entity);
}
