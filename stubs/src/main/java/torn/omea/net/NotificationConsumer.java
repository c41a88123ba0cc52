package torn.omea.net;

// Stand-in for omea's NotificationConsumer: receives the notifications of a server channel.
public interface NotificationConsumer {
    void subscriptionStarted();

    void subscriptionStoped();

    void consumeNotification(Object argument);
}
