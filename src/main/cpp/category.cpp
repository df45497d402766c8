// The category tree behind the main tabs: CMCategory (a list of top items) and its nodes.
#include "core.h"

static const char* kItemClass = "com/soldenor/mlplayer/business/CMCategoryItem";

// ---- CMCategory: GET category/list, items are top nodes, each with its children in "items" ----
CTOR(CMCategory)
NO_LISTENER(CMCategory)
NO_CANCEL(CMCategory, Cancel)
LIST_ITEM(CMCategory, GetItem)
LIST_COUNT(CMCategory, TopItemCount)
JNI_FN(jboolean, CMCategory, UpdateData)(JNIEnv* e, jobject o) { return listRequest(e, o, "category/list", json::object()); }
JNI_FN(jobject, CMCategory, GetTopItem)(JNIEnv* e, jobject o, jint i) {
	json& items = obj(e, o)->items;
	return i >= 0 && i < (int)items.size() ? newPeer(e, kItemClass, items[i]) : nullptr;
}

// ---- CMCategoryItem: a copy of one node ----
static json children(JNIEnv* e, jobject o) {
	json& b = obj(e, o)->bag;
	return b.contains("items") && b["items"].is_array() ? b["items"] : json::array();
}

PEER0(CMCategoryItem)
BAG_INT(CMCategoryItem, GetItemcount, "Itemcount")
BAG_STR(CMCategoryItem, GetID, "ID")
BAG_STR(CMCategoryItem, GetType, "Type")
BAG_STR(CMCategoryItem, GetTitle, "Title")
JNI_FN(jint, CMCategoryItem, ChildItemCount)(JNIEnv* e, jobject o) { return (jint)children(e, o).size(); }
JNI_FN(jobject, CMCategoryItem, GetChildItem)(JNIEnv* e, jobject o, jint i) {
	json c = children(e, o);
	return i >= 0 && i < (int)c.size() ? newPeer(e, kItemClass, c[i]) : nullptr;
}
// The leading children not marked "Front": false are the ones shown as tabs.
JNI_FN(jint, CMCategoryItem, FrontChildItemCount)(JNIEnv* e, jobject o) {
	int n = 0;
	for (auto& c : children(e, o)) {
		if (c.contains("Front") && num(c["Front"]) == 0) break;
		n++;
	}
	return n;
}
