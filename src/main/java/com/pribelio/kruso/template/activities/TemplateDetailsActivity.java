/*
 * Shows one template category as a grid and opens a chosen template for sharing. onCreate binds
 * the layout and view model, styles the header from intent extras and fills a RecyclerView from
 * the category data passed in the intent. The column count is chosen from the item aspect ratio.
 * Selecting an item hands it to ShareHelper with the share path from the intent and logs an
 * analytics event. The header is expanded and ads are prepared on start, the default banner is
 * shown on resume and hidden on stop.
 */
package com.pribelio.kruso.template.activities;

import android.os.Bundle;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.BaseActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.TemplateDetailsBinding;
import com.pribelio.kruso.share.ShareHelper;
import com.pribelio.kruso.lib.analytics.AnalyticsTracker;
import com.pribelio.kruso.lib.utils.GradientUtils;
import com.pribelio.kruso.template.adapters.TemplateAdapter;
import com.pribelio.kruso.template.models.TemplateViewModel;
import com.pribelio.kruso.template.models.data.TemplateCategoryData;
import com.pribelio.kruso.template.models.data.TemplateItem;
import com.pribelio.kruso.template.views.SpacingItemDecoration;

import java.util.Arrays;

public class TemplateDetailsActivity extends BaseActivity
{
    TemplateDetailsBinding binding;
    TemplateViewModel viewModel;

    private String sharePath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = (TemplateDetailsBinding) DataBindingUtil.setContentView(this, R.layout.activity_template_details);

        viewModel = new TemplateViewModel(this);

        binding.setViewModel(viewModel);

        // A resource id of 0 means no drawable was supplied, so the header keeps its layout
        // background.
        int backgroundInt = getIntent().getIntExtra("extra_gradients_background", 0);
        if(backgroundInt != 0){
            binding.headerView.setBackground(getResources().getDrawable(backgroundInt));
        }

        // This runs after the resource-id check, so a gradient built from at least two colors
        // replaces any drawable set above. Fewer colors, or none, leave the header unchanged.
        int backgroundColors[] = (int[])getIntent().getSerializableExtra("extra_gradients_background_colors");
        if(backgroundColors != null && backgroundColors.length >= 2){
            binding.headerView.setBackground(GradientUtils.createGradientDrawable(backgroundColors));
        }

        // sharePath stays null when the extra is absent and is then passed to ShareHelper as null.
        if(getIntent() != null && getIntent().getStringExtra("share_path") != null)
        {
            this.sharePath = getIntent().getStringExtra("share_path");
        }

        TemplateCategoryData categoryData = (TemplateCategoryData) getIntent().getSerializableExtra("extra_category_data");

        // The adapter's items come straight from the category's items array, wrapped as a
        // fixed-size list.
        TemplateAdapter adapter = new TemplateAdapter(this, Arrays.asList(categoryData.items), (templateItem) -> {
            onTemplateItemSelected(templateItem);
        });
        adapter.setConstraintRatio(getIntent().getStringExtra("extra_item_constraint_ratio"));

        // Wide ratios get one item per row. For example, "16:9" or "205:78" gives 1 column, while
        // "1:1" or a missing extra keeps 2.
        int itemsPerRow = 2;

        if(getIntent() != null && getIntent().getStringExtra("extra_item_constraint_ratio") != null) {
            if(getIntent().getStringExtra("extra_item_constraint_ratio").equals("16:9") ||
                    getIntent().getStringExtra("extra_item_constraint_ratio").equals("205:78"))
            {
                itemsPerRow = 1;
            }
            else
            {
                itemsPerRow = 2;
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, itemsPerRow, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.template_side_padding), true, 2));

        binding.refreshLayout.setOnRefreshListener(() -> {
            reloadItems();
        });
    }


    private void onTemplateItemSelected(TemplateItem templateItem)
    {
        ShareHelper.openTemplate(TemplateDetailsActivity.this, sharePath, templateItem);
        AnalyticsTracker.getInstance().logEvent("TemplateDetailsActivity", templateItem.getName());
    }

    private void reloadItems()
    {
        // A refresh fetches nothing new. It only stops the spinner and redraws the adapter's
        // current items.
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Expands the header, animated, each time the screen becomes visible again.
        binding.headerView.setExpanded(true, true);
        KrusoApp.adManager.prepare();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        KrusoApp.adManager.showBanner(binding.adContainer, com.pribelio.kruso.lib.ads.AdConfig.Banner.DEFAULT.getId());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Hiding the banner on stop balances the showBanner call in onResume.
        KrusoApp.adManager.hideBanner(com.pribelio.kruso.lib.ads.AdConfig.Banner.DEFAULT.getId());
    }

}
