// Stand-in for an unidentified popup-menu library, under the name the code uses: the action of one menu item.
package me.a.a;

public interface e_2 {
    void a();
}
