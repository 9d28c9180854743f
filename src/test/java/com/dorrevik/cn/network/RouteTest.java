/*
 * Base for the route tests. It gives presenters a real Robolectric activity to run over and a
 * Screen proxy in place of their view interface. Screen records every view call with its
 * arguments. Tests take the calls by name with next or arg, which poll through waitFor until the
 * presenter's asynchronous reply arrives. bound chains these to bind a box in one step.
 */
package com.dorrevik.cn.network;

import android.app.Activity;

import com.dorrevik.cn.JobTest;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.view.fragment.DeviceView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Runs the app's presenters against the REST stand-in: a host activity for their loading dialog and
 * a small view that is always active and records what the presenter delivers to it.
 */
public abstract class RouteTest extends JobTest {

    /** A screen interface implemented by recording every call (isActive answers true). */
    protected static class Screen<V> {
        /**
         * The proxy to hand to a presenter's attachView.
         */
        public final V view;
        /**
         * Each entry is the method name followed by its arguments. Every access synchronizes on
         * the list, since the proxy may record while next is searching it.
         */
        final List<Object[]> calls = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Screen(Class<V> type) {
            view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                // isActive is answered true and is not recorded.
                if (m.getName().equals("isActive")) {
                    return true;
                }
                if (m.getDeclaringClass() == Object.class) {
                    // equals, hashCode and toString are answered without recording: identity
                    // equality, a constant hash of 0, and the interface name as the string.
                    return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : type.getName();
                }
                synchronized (calls) {
                    List<Object> call = new ArrayList<>();
                    call.add(m.getName());
                    if (args != null) {
                        for (Object a : args) {
                            call.add(a);
                        }
                    }
                    calls.add(call.toArray());
                }
                Class<?> r = m.getReturnType();
                // Non-void view methods get a default, false for boolean, 0 for int and null for
                // anything else.
                return r == boolean.class ? false : r == int.class ? 0 : null;
            });
        }

        /** Waits for the next call of that name after those already taken and returns its arguments. */
        public Object[] next(String method) throws Exception {
            // A one-element array lets the lambda pass the matched call out.
            final Object[][] hit = new Object[1][];
            try {
                waitFor(() -> {
                    synchronized (calls) {
                        for (int i = 0; i < calls.size(); i++) {
                            // The search starts from the oldest call and removes the match. A
                            // second next of the same name waits for a later call, and calls of
                            // other names stay for later.
                            if (calls.get(i)[0].equals(method)) {
                                hit[0] = calls.remove(i);
                                return true;
                            }
                        }
                    }
                    return false;
                });
            } catch (AssertionError e) {
                // On timeout the error lists the calls still recorded, e.g. "no showLogin among
                // [showLoginError, Verification code is incorrect]".
                throw new AssertionError("no " + method + " among " + seen(), e);
            }
            // Drops the method name and leaves only the arguments. A call with no arguments gives
            // an empty array, on which arg would throw.
            return Arrays.copyOfRange(hit[0], 1, hit[0].length);
        }

        /** The one argument of the next call of that name. */
        @SuppressWarnings("unchecked")
        public <T> T arg(String method) throws Exception {
            // The cast is unchecked, so a wrong target type fails only where the caller assigns or
            // uses the value.
            return (T) next(method)[0];
        }

        private String seen() {
            StringBuilder sb = new StringBuilder();
            synchronized (calls) {
                for (Object[] c : calls) {
                    sb.append(Arrays.toString(c)).append(' ');
                }
            }
            return sb.toString();
        }
    }

    protected static <V> Screen<V> screen(Class<V> type) {
        return new Screen<>(type);
    }

    /** Adds a Wi-Fi box to the stand-in and binds it as the scan screen does; returns its device_id. */
    protected static int bound(Activity host, String sn) throws Exception {
        // The box is always registered as type M126, so it takes the Home bind path instead of the
        // Kang one.
        server.addDevice(sn, "M126");
        Screen<DeviceView> screen = screen(DeviceView.class);
        EquipmentPresenter2 presenter = new EquipmentPresenter2(host);
        presenter.attachView(screen.view);
        // loadEquipment is the only presenter call made, and its showEquipment reply carries the
        // device_id.
        presenter.loadEquipment(sn, null);
        return screen.<EquipmentBean>arg("showEquipment").getDevice_id();
    }

    /** The activity a screen would be: presenters show their loading dialog over it. */
    protected static Activity host() {
        // setup() takes the activity through create, start and resume, so a dialog can be shown
        // over it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
