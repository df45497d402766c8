// Content lists (CMContenthandler and its subclasses CMBrowser, CMShake) and their items
// (TBrowserItem, TClassItem, TCoursewareItem), as far as the course and news tabs show their lists.
#include "core.h"

// ---- CMContenthandler: items and head items of GET browser/... ----
void keepFresh(JNIEnv* e, jobject o); // content2.cpp: the favourites follow the session
JNI_FN(jint, CMContenthandler, GetItemCount)(JNIEnv* e, jobject o) { keepFresh(e, o); return (jint)obj(e, o)->items.size(); }
LIST_ITEM(CMContenthandler, GetItem)
LIST_END(CMContenthandler)
LIST_MORE(CMContenthandler)
REQ_TYPE(CMContenthandler)
NO_CANCEL(CMContenthandler, Cancel)
JNI_FN(jint, CMContenthandler, GetItemModel)(JNIEnv* e, jobject o, jint i) {
	json& items = obj(e, o)->items;
	return i >= 0 && i < (int)items.size() ? num(items[i].value("Model", json(0))) : 0;
}
JNI_FN(jint, CMContenthandler, GetHeadItemCount)(JNIEnv* e, jobject o) { return (jint)obj(e, o)->heads.size(); }
JNI_FN(jboolean, CMContenthandler, GetHeadItem)(JNIEnv* e, jobject o, jint i, jobject it) { return copyItem(e, obj(e, o)->heads, i, it); }

// ---- CMBrowser: the items of one category (type, id), or the courses of the user's position ----
PEER(CMBrowser)
JNI_FN(jboolean, CMBrowser, Request)(JNIEnv* e, jobject o, jstring type, jstring id) {
	return listRequest(e, o, "browser/list", {{"type", jstr(e, type)}, {"id", jstr(e, id)}});
}
JNI_FN(jboolean, CMBrowser, RequestPisitionCourse)(JNIEnv* e, jobject o) { return listRequest(e, o, "browser/position", json::object()); }

PEER(CMShake)

// ---- items ----
PEER(TBrowserItem)
PEER(TClassItem)
PEER(TCoursewareItem)
BAG_STR(TBrowserItem, GetTitle, "Title")
BAG_STR(TBrowserItem, GetPubdate, "Pubdate")
BAG_STR(TBrowserItem, GetDescription, "Description")
BAG_STR(TBrowserItem, GetBrief, "Brief")
BAG_STR(TBrowserItem, GetMarkID, "MarkID")
BAG_STR(TBrowserItem, GetMarkTitle, "MarkTitle")
BAG_INT(TBrowserItem, GetVC, "VC")
BAG_INT(TBrowserItem, GetCommentcount, "Commentcount")
BAG_INT(TBrowserItem, GetCoursewarecount, "Coursewarecount")
BAG_INT(TBrowserItem, GetModel, "Model")
