/*
 * Stand-in for the channel's sign-in and billing SDK, which no registry serves. It is no real
 * service: init, login, pay, logout and exit answer at once with the channel's events, delivered
 * on the main thread to the registered receivers' @Subscribe(event = N) methods. Pay always
 * answers unpaid (event 8) unless a test's own call to setAnswerPaid(true) says otherwise.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class UCGameSdk {

    private static UCGameSdk defaultSdk;
    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<>();
    private boolean initialised;
    private boolean signedIn;
    private boolean answerPaid;
    private int orders;

    public static UCGameSdk defaultSdk() {
        if (defaultSdk == null) {
            defaultSdk = new UCGameSdk();
        }
        return defaultSdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object game = params == null ? null : params.get("gameParams");
        // Any ParamInfo with a game id above zero is accepted at once; the real SDK checks the
        // game with the channel's servers before it reports init.
        initialised = game instanceof ParamInfo && ((ParamInfo) game).getGameId() > 0;
        if (initialised) {
            post(1);
        } else {
            post(2, "game id not accepted");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        signedIn = true;
        // The sid is a fresh random 32-digit hex string made locally on each call; the real SDK
        // gets it from the channel's account service after the user signs in.
        post(4, UUID.randomUUID().toString().replace("-", ""));
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        for (String key : new String[] {"sign", "amount", "cpOrderId"}) {
            if (params == null || params.get(key) == null || params.get(key).toString().isEmpty()) {
                throw new IllegalArgumentException(key + " missing");
            }
        }
        OrderInfo order = new OrderInfo();
        // The order id is made locally, from the millisecond clock followed by a four-digit
        // counter (0001 for the first pay), rather than by the channel's billing service.
        order.setOrderId(String.format("%d%04d", System.currentTimeMillis(), ++orders));
        order.setOrderAmount(Float.parseFloat(params.get("amount").toString()));
        order.setPayWay(answerPaid ? 1 : 0);
        order.setPayWayName(answerPaid ? "stand-in pay" : "none");
        post(answerPaid ? 7 : 8, order);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(signedIn ? 13 : 14);
        signedIn = false;
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(15);
    }

    /** for tests only: whether pay answers paid (event 7) instead of unpaid (event 8) */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** delivers event N, on the main thread, to the receivers registered when it runs */
    public void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        invoke(receiver, method, Arrays.copyOf(args, method.getParameterCount()));
                    }
                }
            }
        });
    }

    private static void invoke(SDKEventReceiver receiver, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!initialised) {
            throw new AliNotInitException();
        }
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }
}
