// Stand-in for an unidentified popup-menu library, under the names the code uses: c_2.a(anchor) starts a menu,
// a(title, icon, action) adds an item, a() shows it.
package me.a.a;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final PopupMenu menu;
    private final List<e_2> actions = new ArrayList<>();

    private c_2(View anchor) {
        menu = new PopupMenu(anchor.getContext(), anchor);
    }

    public static c_2 a(View anchor) {
        return new c_2(anchor);
    }

    public c_2 a(String title, int iconRes, e_2 action) {
        menu.getMenu().add(0, actions.size(), actions.size(), title).setIcon(iconRes);
        actions.add(action);
        return this;
    }

    public void a() {
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                actions.get(item.getItemId()).a();
                return true;
            }
        });
        menu.show();
    }
}
