// Stand-in for rxlifecycle-navi's NaviLifecycle: lifecycle providers fed from navi events.
package com.trello.rxlifecycle2.navi;

import com.trello.navi2.Event;
import com.trello.navi2.Listener;
import com.trello.navi2.NaviComponent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class NaviLifecycle {
    public static LifecycleProvider<ActivityEvent> createActivityLifecycleProvider(NaviComponent activity) {
        return new Provider<ActivityEvent>(activity, ActivityEvent.class) {
            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycleAndroid.bindActivity(subject);
            }
        };
    }

    public static LifecycleProvider<FragmentEvent> createFragmentLifecycleProvider(NaviComponent fragment) {
        return new Provider<FragmentEvent>(fragment, FragmentEvent.class) {
            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycleAndroid.bindFragment(subject);
            }
        };
    }

    /**
     * Each navi event whose name matches one of the lifecycle events (CREATE, START, ... and, for
     * fragments, ATTACH, CREATE_VIEW, DESTROY_VIEW, DETACH) is passed on as that event.
     */
    private abstract static class Provider<E extends Enum<E>> implements LifecycleProvider<E> {
        final BehaviorSubject<E> subject = BehaviorSubject.create();

        Provider(NaviComponent component, final Class<E> events) {
            // Unlike rxlifecycle-navi, which throws IllegalArgumentException when the component
            // does not handle all the needed lifecycle events, this stub adds its listener without
            // that check.
            component.addListener(Event.ALL, new Listener<Event.Type>() {
                @Override
                public void call(Event.Type type) {
                    for (E event : events.getEnumConstants()) {
                        if (event.name().equals(type.name())) {
                            subject.onNext(event);
                        }
                    }
                }
            });
        }

        @Override
        public Observable<E> lifecycle() {
            return subject.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(E event) {
            return RxLifecycle.bindUntilEvent(subject, event);
        }
    }
}
