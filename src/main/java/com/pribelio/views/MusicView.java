/*
 * Switches between an add panel and an action panel that shows a track title with change and
 * delete buttons, and forwards each click to one optional listener. The view starts in the add
 * state. setTitle fills in the title and switches to the action state, and showAddButton switches
 * back. After any of these calls exactly one of the two panels is visible.
 */
package com.pribelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;

public class MusicView extends RelativeLayout {
    private MusicViewListener listener;

    public interface MusicViewListener {
        void onAddClicked(View view);
        void onDeleteClicked(View view);
        void onChangeClicked(View view);
    }

    private View actionPanel;
    private View addPanel;
    private TextView titleView;

    public MusicView(Context context) {
        this(context, null);
    }

    public MusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.music_view, this);
        actionPanel = view.findViewById(R.id.ll_music_tab_action);
        addPanel = view.findViewById(R.id.ll_music_tab_add);
        // The title is looked up inside the action panel, so the layout must keep tv_title under
        // ll_music_tab_action, or setTitle fails on a null view.
        titleView = (TextView) actionPanel.findViewById(R.id.tv_title);


        View changeButton = view.findViewById(R.id.iv_change_music);
        View deleteButton = view.findViewById(R.id.iv_delete_music);
        addPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setListener is called, or after it is given null, are
                // dropped.
                if(listener != null) {
                    listener.onAddClicked(v);
                }
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onChangeClicked(v);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDeleteClicked(v);
                }
            }
        });
        showAddButton();
    }


    public void setListener(MusicViewListener listener) {
        this.listener = listener;
    }

    public void showAddButton() {
        addPanel.setVisibility(VISIBLE);
        actionPanel.setVisibility(GONE);
    }

    public void setTitle(String name) {
        titleView.setText(name);
        // Setting a title always shows the action panel, even when the name is empty.
        showActionButtons();
    }

    public void showActionButtons() {
        addPanel.setVisibility(GONE);
        actionPanel.setVisibility(VISIBLE);
    }

}
