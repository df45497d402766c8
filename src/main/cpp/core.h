// Core of libmlplayer-jni: handles, property bags, lists, the upcall to each wrapper's static
// callback, settings, and plain HTTP (libcurl) with JSON (nlohmann) to the server in the settings.
// A class's natives are mostly one line each with the macros at the end, e.g.
//   PEER(TQAItem)  BAG_STR(TQAItem, GetTitle, "Title")  LIST_ITEM(CMQAList, GetItem)
//   JNI_FN(jboolean, CMQAList, UpdateData)(JNIEnv* e, jobject o) { return listRequest(e, o, "qa/list", {}); }
// Only natives the app reaches are written (natives_symbols.tsv: ✓ and ↪).
#pragma once
#include <jni.h>
#include <nlohmann/json.hpp>
#include <functional>
#include <string>

using json = nlohmann::json;

// IMCommon.TResult
enum { ESuccess = 0, EUnknownError = -1, EKicked = -4, ENetDisconnect = 1, ENetTimeout = 2,
	ENothing = 4, EProtocolFormatError = 7, ENotSupportOffline = 8 };
// callback `what` codes
enum { WProgress = 1, WUpdateFinish = 2, WRequestFinish = 3, WLogin = 4, WRating = 5, WImage = 6 };

// One native peer. Items use bag; lists and engines use items/heads and the paging state too.
struct Obj {
	json bag = json::object();
	json items = json::array(), heads = json::array();
	std::string path;              // the list's request: GET path and params, paged by RequestMore
	json params = json::object();
	int page = 0, total = 0;
	jobject weak = nullptr;        // global ref to the WeakReference given to nativeConstructor
	jclass cls = nullptr;          // global ref to the class whose static callback gets the events
};

void newObj(JNIEnv* e, jobject o, jobject weak);  // makes a peer, stores its handle in mNativeObj
void delObj(JNIEnv* e, jobject o);                // accepts handle 0
Obj* obj(JNIEnv* e, jobject o);                   // the peer of o (an empty scratch one for 0)
jobject newPeer(JNIEnv* e, const char* cls, const json& bag); // wrapper built by (int) ctor
void post(JNIEnv* e, Obj* o, int what, int arg1 = 0, int arg2 = 0); // wrapper's static callback

std::string jstr(JNIEnv* e, jstring s);
jstring jnew(JNIEnv* e, const std::string& s);
std::string str(const json& v);
int num(const json& v);
jstring bagStr(JNIEnv* e, jobject o, const char* key);
jint bagInt(JNIEnv* e, jobject o, const char* key);
jboolean bagBool(JNIEnv* e, jobject o, const char* key);
jboolean bagSet(JNIEnv* e, jobject o, const char* key, const json& v);
jboolean copyItem(JNIEnv* e, const json& list, int i, jobject item); // item i into item's bag

// Settings: files/mlplayer.cfg (defaults, from res/raw/mlplayer) overlaid by files/settings.cfg
// (what the app changed); lines `Key=Value`. Reloaded when the files dir changes.
std::string dataDir(JNIEnv* e);
std::string cfg(JNIEnv* e, const std::string& key);
void cfgSet(JNIEnv* e, const std::string& key, const std::string& value); // and saves
bool cfgSave(JNIEnv* e);
std::string hashText(const std::string& s);

// Session
extern std::string g_sid, g_customer, g_user;
extern bool g_offline;

// GET|POST <server>/<path> with form/query params (+ sid); reply JSON into out; returns its
// "result" or a network code. GET replies are cached per user, and served from there offline.
int request(JNIEnv* e, const char* method, const std::string& path, json params, json& out);
int download(JNIEnv* e, const std::string& path, json params, const std::string& file);
// Files by URL. serverUrl makes a URL without a scheme absolute against the server in the settings
// (on a Java thread). getUrl GETs an absolute URL on any thread (no settings read, no sid added):
// the body goes to `out` chunk by chunk; `more(got, total)` returns false to abort. A JSON reply
// where a file was asked for is the server's refusal: its result code is returned.
std::string serverUrl(JNIEnv* e, const std::string& url);
std::string fileBase64(const std::string& path); // a file as base64, for a form body; "" when none
int getUrl(const std::string& url, const std::function<void(const char*, size_t)>& out,
	const std::function<bool(long long, long long)>& more);
bool listRequest(JNIEnv* e, jobject o, const std::string& path, json params); // page 1, what=2
bool listMore(JNIEnv* e, jobject o);                                           // next page
bool bagRequest(JNIEnv* e, jobject o, const std::string& path, json params);  // reply is the bag

#define JNI_FN(ret, cls, name) \
	extern "C" JNIEXPORT ret JNICALL Java_com_soldenor_mlplayer_business_##cls##_##name
#define CTOR(cls) JNI_FN(void, cls, nativeConstructor)(JNIEnv* e, jobject o, jobject w) { newObj(e, o, w); }
#define CTOR0(cls) JNI_FN(void, cls, nativeConstructor)(JNIEnv* e, jobject o) { newObj(e, o, nullptr); }
#define DTOR(cls) JNI_FN(void, cls, nativeDestructor)(JNIEnv* e, jobject o) { delObj(e, o); }
#define PEER(cls) CTOR(cls) DTOR(cls)
#define PEER0(cls) CTOR0(cls) DTOR(cls)
// Listeners stay on the Java side; events go through callback.
#define NO_LISTENER(cls) JNI_FN(void, cls, nativeSetListener)(JNIEnv*, jobject, jobject) {}
#define NO_LISTENER2(cls) JNI_FN(void, cls, nativeSetListener)(JNIEnv*, jobject, jobject, jobject) {}
// Property bag accessors: name is the Java method, key the bag key.
#define BAG_STR(cls, name, key) JNI_FN(jstring, cls, name)(JNIEnv* e, jobject o) { return bagStr(e, o, key); }
#define BAG_INT(cls, name, key) JNI_FN(jint, cls, name)(JNIEnv* e, jobject o) { return bagInt(e, o, key); }
// A bag key holding a URL that may be relative to the server.
#define BAG_URL(cls, name, key) JNI_FN(jstring, cls, name)(JNIEnv* e, jobject o) { \
	return jnew(e, serverUrl(e, str(obj(e, o)->bag.value(key, json(""))))); }
#define BAG_BOOL(cls, name, key) JNI_FN(jboolean, cls, name)(JNIEnv* e, jobject o) { return bagBool(e, o, key); }
#define BAG_SET_STR(cls, name, key) JNI_FN(jboolean, cls, name)(JNIEnv* e, jobject o, jstring v) { return bagSet(e, o, key, jstr(e, v)); }
#define BAG_SET_INT(cls, name, key) JNI_FN(jboolean, cls, name)(JNIEnv* e, jobject o, jint v) { return bagSet(e, o, key, v); }
#define BAG_SET_BOOL(cls, name, key) JNI_FN(jboolean, cls, name)(JNIEnv* e, jobject o, jboolean v) { return bagSet(e, o, key, v != 0); }
// Generic list natives.
#define LIST_COUNT(cls, name) JNI_FN(jint, cls, name)(JNIEnv* e, jobject o) { return (jint)obj(e, o)->items.size(); }
#define LIST_ITEM(cls, name) JNI_FN(jboolean, cls, name)(JNIEnv* e, jobject o, jint i, jobject it) { return copyItem(e, obj(e, o)->items, i, it); }
#define LIST_MORE(cls) JNI_FN(jboolean, cls, RequestMore)(JNIEnv* e, jobject o) { return listMore(e, o); }
#define LIST_END(cls) JNI_FN(jboolean, cls, IsEnd)(JNIEnv* e, jobject o) { Obj* p = obj(e, o); return (int)p->items.size() >= p->total; }
#define LIST_RUNNING(cls) JNI_FN(jboolean, cls, IsRunning)(JNIEnv*, jobject) { return false; }
// Requests run to the end on the calling thread, so there is nothing left to cancel.
#define NO_CANCEL(cls, name) JNI_FN(void, cls, name)(JNIEnv*, jobject) {}
#define REQ_TYPE(cls) JNI_FN(void, cls, SetRequestType)(JNIEnv* e, jobject o, jint t) { obj(e, o)->bag["RequestType"] = t; }
