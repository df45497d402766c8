// Push and new content: the content a push command names and the new-content notices for me
// (CMGetNewContent, its items TNewContentItem), and the courses a shake suggests (CMShake).
#include "core.h"

// ---- CMGetNewContent: GET newcontent/get (the push's items) or newcontent/list (the notices) ----
NO_LISTENER(CMGetNewContent)
BAG_SET_STR(CMGetNewContent, Set_1cmdID, "cmdID")
BAG_SET_STR(CMGetNewContent, Set_1cmdtype, "cmdtype")
BAG_SET_BOOL(CMGetNewContent, Set_1isPush, "isPush")
JNI_FN(void, CMGetNewContent, GetNewContent)(JNIEnv* e, jobject o, jstring keys, jstring type) {
	listRequest(e, o, "newcontent/get", {{"cmdkeys", jstr(e, keys)}, {"cmdtype", jstr(e, type)}});
}
JNI_FN(void, CMGetNewContent, Update)(JNIEnv* e, jobject o) { listRequest(e, o, "newcontent/list", json::object()); }
LIST_COUNT(CMGetNewContent, GetItemCount)
LIST_ITEM(CMGetNewContent, GetContentItem)
LIST_ITEM(CMGetNewContent, GetBrowserItem)
LIST_ITEM(CMGetNewContent, GetExamItem)
LIST_ITEM(CMGetNewContent, GetExerciseItem)
LIST_ITEM(CMGetNewContent, GetSurveyItem)
LIST_ITEM(CMGetNewContent, GetQuestionItem)
// By the item's Flag: 1 course, 2 news, 3 exam, 4 exercise, 5 survey; 0 for anything else.
JNI_FN(jint, CMGetNewContent, GetItemType)(JNIEnv* e, jobject o, jint i) {
	static const char* kinds[] = {"course", "news", "exam", "exercise", "survey"};
	json& items = obj(e, o)->items;
	std::string flag = i >= 0 && i < (int)items.size() ? str(items[i].value("Flag", json(""))) : "";
	for (int k = 0; k < 5; k++)
		if (flag == kinds[k]) return k + 1;
	return 0;
}

PEER0(TNewContentItem)
BAG_STR(TNewContentItem, GetTitle, "Title")
BAG_STR(TNewContentItem, GetDescription, "Description")

// ---- CMShake: GET shake/request, the suggestions of this shake ----
JNI_FN(jboolean, CMShake, Request)(JNIEnv* e, jobject o) { return listRequest(e, o, "shake/request", json::object()); }
