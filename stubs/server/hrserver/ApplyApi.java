/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

class ApplyApi {
    static void register(HrServer s) {
    }
}
