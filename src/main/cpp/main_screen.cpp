// What the main screen reads as it comes up: my info (push alias and tags), the survey list
// (the app tab's badge), the pending push command.
#include "core.h"

// ---- CMMyInfo: GET myinfo/get, the reply is the bag ----
CTOR(CMMyInfo)
NO_LISTENER(CMMyInfo)
NO_CANCEL(CMMyInfo, Cancel)
JNI_FN(jboolean, CMMyInfo, UpdateData)(JNIEnv* e, jobject o) { return bagRequest(e, o, "myinfo/get", json::object()); }
BAG_INT(CMMyInfo, GetUndoExam, "UndoExam")
BAG_STR(CMMyInfo, GetUid, "Uid")
BAG_STR(CMMyInfo, GetTags, "Tags")

// True when the value was registered for push before; else it is remembered as registered now.
static jboolean compareKept(JNIEnv* e, jobject o, const char* key, const char* kept) {
	std::string v = str(obj(e, o)->bag.value(key, json("")));
	if (cfg(e, kept) == v) return true;
	cfgSet(e, kept, v);
	return false;
}
JNI_FN(jboolean, CMMyInfo, CompareAlias)(JNIEnv* e, jobject o) { return compareKept(e, o, "Uid", "PushAlias"); }
JNI_FN(jboolean, CMMyInfo, CompareTags)(JNIEnv* e, jobject o) { return compareKept(e, o, "Tags", "PushTags"); }

// ---- CMSurveyList: GET survey/list ----
PEER(CMSurveyList)
LIST_COUNT(CMSurveyList, GetItemCount)
JNI_FN(jboolean, CMSurveyList, GetList)(JNIEnv* e, jobject o) { return listRequest(e, o, "survey/list", json::object()); }

// ---- CMGetNewContent: the push command, kept in the bag ----
CTOR(CMGetNewContent)
BAG_STR(CMGetNewContent, Get_1cmdID, "cmdID")
BAG_STR(CMGetNewContent, Get_1cmdtype, "cmdtype")
BAG_BOOL(CMGetNewContent, Get_1isPush, "isPush")
