/*
 * Shows the saved drafts as a vertical list, plus a button that leaves for the video picker. Each
 * onStart reads every draft's content from the database, wraps each one in a DraftItem and builds
 * a fresh DraftAdapter, so the list matches the database each time the tab starts. Selection mode
 * runs both ways: the adapter reports changes, which the fragment pushes back into the adapter and
 * passes to its DraftEditListener. setEditMode and refresh act through the current adapter.
 */
package com.pribelio.kruso.savedraft.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.FragmentMyDraftBinding;
import com.pribelio.kruso.savedraft.adapter.DraftAdapter;
import com.pribelio.kruso.savedraft.adapter.SelectableAdapter;
import com.pribelio.kruso.savedraft.data.DraftContent;
import com.pribelio.kruso.savedraft.model.DraftItem;
import com.pribelio.kruso.videopicker.VideoPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class MyDraftFragment extends DraftTabFragment {

    FragmentMyDraftBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_draft, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Init list
        binding.draftVideoList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Create your own video
        binding.createYourVideo.startButton.setOnClickListener(view -> {
            // Finishing the host activity after starting the picker means going back from the
            // picker does not return here.
            startActivity(new Intent(getContext(), VideoPickerActivity.class));
            getActivity().finish();
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Load draft list
        List<DraftItem> list = loadDrafts();
        // Each start creates a new adapter over newly built DraftItems, so selection flags from
        // before are dropped.
        DraftAdapter adapter = new DraftAdapter(getActivity(), list);
        adapter.setListener(new SelectableAdapter.ItemActionListener() {
            @Override
            public void onItemAction(SelectableAdapter selectableAdapter, Object item) {
                // After each item action, the list is hidden once the adapter's count reaches 0;
                // INVISIBLE still keeps its layout space.
                binding.draftVideoList.setVisibility(selectableAdapter.getItemCount() > 0
                        ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onSelectionModeChanged(boolean selectionMode) {
                MyDraftFragment.this.setEditMode(selectionMode);
                MyDraftFragment.this.notifyEditMode(selectionMode);
            }
        });
        binding.draftVideoList.setAdapter(adapter);

        binding.draftVideoList.setVisibility(list.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.draftVideoList.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        binding = null;
    }

    protected DraftAdapter getDraftAdapter() {
        // Returns null before onCreateView, before onStart sets an adapter, and after onDestroy,
        // which is why setEditMode and refresh check it first.
        return binding == null ? null : (DraftAdapter)binding.draftVideoList.getAdapter();
    }

    @Override
    public void setEditMode(boolean finalIsEdit) {
        if (getDraftAdapter() != null) {
            getDraftAdapter().setSelectionMode(finalIsEdit);
        }
    }
    @Override
    public void refresh() {
        if (getDraftAdapter() != null) {
            // Here refresh deletes the drafts the adapter has marked as selected.
            getDraftAdapter().deleteSelectedDrafts();
        }
    }

    public List<DraftItem> loadDrafts() {
        List<DraftContent> draftContents = KrusoApp.getInstance2()
                .getDatabase().filterDao().getAllDraftContents();
        List<DraftItem> items = new ArrayList<>();
        for (DraftContent content : draftContents) {
            items.add(new DraftItem(content));
        }
        return items;
    }

}
