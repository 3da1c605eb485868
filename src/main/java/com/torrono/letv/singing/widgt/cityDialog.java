package com.torrono.letv.singing.widgt;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrono.letv.singing.widgt.fragment.RegisterFragment;

import java.util.List;

/**
 * Picks a province or a city of the sign-up form from a list; the choice goes back to the form.
 */
public class cityDialog extends Dialog {
    public cityDialog(Context context, final List<String> list, final RegisterFragment fragment, int pos,
                      final boolean isProvince) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        listView.setSelection(pos);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isProvince) {
                    fragment.setProviceTextString(list.get(position), position);
                } else {
                    fragment.setCityTextString(list.get(position), position);
                }
                dismiss();
            }
        });
        setContentView(listView);
    }
}
