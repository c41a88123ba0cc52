package torn.omea.framework.core;

// Stand-in for omea's object identifier: stands for one object by identity.
public final class OmeaObjectId {
}
