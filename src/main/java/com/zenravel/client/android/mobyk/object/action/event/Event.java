/*
 * Pairs a topic with a subscriber. SimpleEventHandler runs only the actions registered under that
 * same subscriber and topic.
 */
package com.zenravel.client.android.mobyk.object.action.event;

public class Event {
    private final String mTopic;
    private final ISubscriber mSubscriber;

    public Event(String topic, ISubscriber subscriber) {
        mTopic = topic;
        mSubscriber = subscriber;
    }

    public String getTopic() {
        return mTopic;
    }

    public ISubscriber getSubscriber() {
        return mSubscriber;
    }
}
