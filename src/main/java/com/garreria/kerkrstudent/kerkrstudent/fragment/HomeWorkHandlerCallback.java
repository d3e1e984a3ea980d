/*
 * Parses the message text into a SubjectStatusBean and routes status_one, status_two and
 * status_three to HomeWorkFragment's Chinese, math and English pages. Each value goes into the
 * page's arguments and, when the page has a view, straight to setStatus.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.os.Handler;
import android.os.Message;

import com.garreria.kerkrstudent.kerkrstudent.model.SubjectStatusBean;
import com.google.gson.Gson;

/**
 * Puts each subject's homework status (1024) on its page; a page not made yet reads it from its
 * arguments when it is.
 */
class HomeWorkHandlerCallback implements Handler.Callback {
    private final HomeWorkFragment fragment;

    HomeWorkHandlerCallback(HomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SubjectStatusBean bean = new Gson().fromJson(msg.obj.toString(), SubjectStatusBean.class);
        // A null status leaves that page's arguments and display untouched, so a reply missing one
        // subject keeps the last value.
        if (bean.status_one != null) {
            // Each page must already have an arguments Bundle, or putString would be called on
            // null. The value is stored there first, so a page whose view is made later reads it
            // from "arg".
            fragment.chineseFragment.getArguments().putString("arg", bean.status_one);
            // setStatus is called only when getView() is non-null; a page without a view gets the
            // value only through its arguments.
            if (fragment.chineseFragment.getView() != null) fragment.chineseFragment.setStatus(bean.status_one);
        }
        if (bean.status_two != null) {
            fragment.mathFragment.getArguments().putString("arg", bean.status_two);
            if (fragment.mathFragment.getView() != null) fragment.mathFragment.setStatus(bean.status_two);
        }
        if (bean.status_three != null) {
            fragment.englishFragment.getArguments().putString("arg", bean.status_three);
            if (fragment.englishFragment.getView() != null) fragment.englishFragment.setStatus(bean.status_three);
        }
        return true;
    }
}
