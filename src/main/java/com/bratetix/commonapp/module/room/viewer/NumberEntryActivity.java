/*
 * Screen for typing a room number. The close button finishes it. The OK button or the keyboard's
 * Go action calls enter. enter rejects empty input with a toast, and otherwise opens
 * WatchLiveActivity with the number in the "roomnumber" extra and finishes.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

public class NumberEntryActivity extends BaseActivity {
    private ImageView iv_close;
    private ImageView iv_ok;
    private EditText et_number;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, NumberEntryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_numberentry);
    }
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses et_number, so onFindView must already have assigned it when this runs.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        et_number.setTextAlignment(4);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        et_number = findViewById(R.id.et_number);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // The activity itself handles clicks on both buttons, and onClick tells them apart by view
        // id.
        iv_close.setOnClickListener(this);
        iv_ok.setOnClickListener(this);

        et_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    enter();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after enter.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_ok) {
            enter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only null or zero-length input is rejected. Whitespace passes through unchanged as the room
     * number.
     */
    private void enter() {
        String room_id = et_number.getText().toString();
        if (TextUtils.isEmpty(room_id)) {
            showToastShort(getResources().getString(R.string.NumberEntry_tip_1));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("roomnumber", room_id);
        WatchLiveActivity.startFrom(this, intent);
        // Finishing after the launch keeps this entry screen from staying under the live room.
        finish();
    }
}
