// Stand-in for the estate REST back end: the hook through which it asks a push server (the DDPush stand-in) to push.
package estate.stub;

/**
 * Set with {@link StubServer#setPushHook}. The REST stand-in calls it when a repair order is created,
 * accepted, finished or cancelled, once for every staff member of the order's community whose app
 * registered push ids through push/client/update with isLogin true. A null hook means no push.
 */
public interface PushHook {

    /** Where one staff member's app can be reached, as its last push/client/update said. */
    final class Target {
        public String phone;
        public String uuid;
        /** DDPush client id (the "ddPush.cid" of push/client/update). */
        public String ddPushCid;
        public String jPushRegId;
        public String miPushRegId;
        public String hwPushToken;
    }

    /**
     * @param target  the receiving app
     * @param message the push body, JSON {"type":401 to do|405 doing|404 done,"title","desc","time",
     *                "detail":{"id","sn","communityId","state"}}
     */
    void push(Target target, String message);
}
