// Content beyond the lists of the tabs: items by id and by mark, a course with its coursewares
// (CMCourseInfo), ratings, comments and their replies (CMComment, CMRepalycomment), favourites
// (CMFavorites), the study history (CMRecentContent) and the items' own requests.
// The server keeps the counts (comments, ratings, views); an item's Refresh reads them again.
#include "core.h"

// An item's URL without a scheme is on the server.

// The entry of list whose ID is the one of bag, or null.
static json* byId(json& list, const json& bag) {
	for (auto& it : list)
		if (it.value("ID", json("")) == bag.value("ID", json(""))) return &it;
	return nullptr;
}

static int post_(JNIEnv* e, const char* path, json params, json& out) { return request(e, "POST", path, params, out); }

// ---- CMContenthandler: a list of its own (CourseInfoPage rates through one) ----
PEER(CMContenthandler)
NO_LISTENER2(CMContenthandler)
LIST_RUNNING(CMContenthandler)
// Update writes the item into the list (and its head items), Refresh reads it back from there.
JNI_FN(jboolean, CMContenthandler, Update)(JNIEnv* e, jobject o, jobject it) {
	Obj* p = obj(e, o);
	json& b = obj(e, it)->bag;
	json* a = byId(p->items, b);
	json* h = byId(p->heads, b);
	if (a) *a = b;
	if (h) *h = b;
	return a || h;
}
JNI_FN(jboolean, CMContenthandler, Refresh)(JNIEnv* e, jobject o, jobject it) {
	Obj* p = obj(e, o);
	json* a = byId(p->items, obj(e, it)->bag);
	if (!a) a = byId(p->heads, obj(e, it)->bag);
	if (a) obj(e, it)->bag = *a;
	return a != nullptr;
}
JNI_FN(jboolean, CMContenthandler, Rating)(JNIEnv* e, jobject o, jstring id) {
	json r;
	post(e, obj(e, o), WRating, 0, post_(e, "content/rate", {{"id", jstr(e, id)}}, r));
	return true;
}

// ---- CMBrowser: one news item or courseware by id, the items of a mark ----
JNI_FN(jboolean, CMBrowser, RequestNewsById)(JNIEnv* e, jobject o, jstring id) { return listRequest(e, o, "browser/news", {{"id", jstr(e, id)}}); }
JNI_FN(jboolean, CMBrowser, RequestCoursewareById)(JNIEnv* e, jobject o, jstring id) { return listRequest(e, o, "browser/courseware", {{"id", jstr(e, id)}}); }
JNI_FN(jboolean, CMBrowser, RequestMarkClass)(JNIEnv* e, jobject o, jstring id) { return listRequest(e, o, "browser/mark", {{"id", jstr(e, id)}}); }

// ---- CMRecentContent: GET content/history, what the user studied, newest first ----
PEER(CMRecentContent)
JNI_FN(jboolean, CMRecentContent, Update)(JNIEnv* e, jobject o) { return listRequest(e, o, "content/history", json::object()); }
LIST_MORE(CMRecentContent)
LIST_END(CMRecentContent)

// ---- CMFavorites: GET favorite/list, the whole list, read again for each session ----
static void loadFavorites(JNIEnv* e, Obj* p) {
	json r;
	if (request(e, "GET", "favorite/list", json::object(), r) != ESuccess) return;
	p->items = r.value("items", json::array());
	p->total = (int)p->items.size();
	p->bag["Sid"] = g_sid;
}
// Called by CMContenthandler.GetItemCount too: the favourites of another session are read again.
void keepFresh(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	if (p->bag.contains("Favorites") && p->bag.value("Sid", json("")) != g_sid) loadFavorites(e, p);
}
JNI_FN(void, CMFavorites, nativeConstructor)(JNIEnv* e, jobject o) {
	newObj(e, o, nullptr);
	obj(e, o)->bag["Favorites"] = true;
	keepFresh(e, o);
}
JNI_FN(jint, CMFavorites, IsAdded)(JNIEnv* e, jobject o, jstring type, jstring id) {
	keepFresh(e, o);
	json& items = obj(e, o)->items;
	for (size_t i = 0; i < items.size(); i++)
		if (str(items[i]["Flag"]) == jstr(e, type) && str(items[i]["ID"]) == jstr(e, id)) return (jint)i;
	return -1;
}
// 0 added, 1 there already, 2 the list is full; -1 when the server could not be asked.
JNI_FN(jint, CMFavorites, AddFavorite)(JNIEnv* e, jobject o, jobject it) {
	json& b = obj(e, it)->bag;
	json r;
	if (post_(e, "favorite/add", {{"flag", b.value("Flag", json(""))}, {"id", b.value("ID", json(""))}}, r) != ESuccess) return -1;
	loadFavorites(e, obj(e, o));
	return num(r["code"]);
}
JNI_FN(jboolean, CMFavorites, RemoveItem)(JNIEnv* e, jobject o, jint i) {
	keepFresh(e, o);
	Obj* p = obj(e, o);
	json r;
	if (i < 0 || i >= (int)p->items.size()) return false;
	bool ok = post_(e, "favorite/remove", {{"flag", p->items[i]["Flag"]}, {"id", p->items[i]["ID"]}}, r) == ESuccess;
	loadFavorites(e, p);
	return ok;
}

// ---- CMCourseInfo: GET course/detail, the course in the bag, its coursewares the items ----
PEER(CMCourseInfo)
NO_LISTENER2(CMCourseInfo)
NO_CANCEL(CMCourseInfo, Cancel)
JNI_FN(void, CMCourseInfo, RequestCourseAndClass)(JNIEnv* e, jobject o, jstring id) {
	Obj* p = obj(e, o);
	json r;
	int res = request(e, "GET", "course/detail", {{"id", jstr(e, id)}}, r);
	if (res == ESuccess) {
		p->bag = r["class"];
		p->items = r.value("items", json::array());
		p->total = (int)p->items.size();
	}
	post(e, p, WUpdateFinish, res);
}
JNI_FN(jboolean, CMCourseInfo, GetClassItem)(JNIEnv* e, jobject o, jobject it) {
	json& b = obj(e, o)->bag;
	if (b.empty()) return false;
	obj(e, it)->bag = b;
	return true;
}
LIST_COUNT(CMCourseInfo, CoursewareCount)
LIST_ITEM(CMCourseInfo, GetCourseware)

// ---- items: TBrowserItem and its subclasses share one bag ----
NO_LISTENER2(TBrowserItem)
NO_LISTENER2(TClassItem)
NO_LISTENER2(TCoursewareItem)
BAG_STR(TBrowserItem, GetID, "ID")
BAG_STR(TBrowserItem, GetType, "Type")
BAG_STR(TBrowserItem, GetFlag, "Flag")
BAG_URL(TBrowserItem, GetUrl, "Url")
BAG_URL(TBrowserItem, GetImage, "Image")
BAG_URL(TBrowserItem, GetThumbs, "Thumbs")
BAG_URL(TBrowserItem, GetMarkPicUrl, "MarkPicUrl")
BAG_INT(TBrowserItem, GetPV, "PV")
BAG_BOOL(TBrowserItem, GetEnablecomment, "Enablecomment")
BAG_BOOL(TBrowserItem, GetEnabledownload, "Enabledownload")
BAG_BOOL(TBrowserItem, GetIsRated, "IsRated")
BAG_SET_INT(TBrowserItem, SetCommentcount, "Commentcount")
BAG_STR(TClassItem, GetCredit, "Credit")
BAG_STR(TCoursewareItem, GetSetID, "SetID")
BAG_BOOL(TCoursewareItem, GetIsLearned, "IsLearned")
JNI_FN(jobject, TClassItem, CopyFromTBrowserItem)(JNIEnv* e, jobject o, jobject it) {
	obj(e, o)->bag = obj(e, it)->bag;
	return o;
}
// The thread of an item: a courseware's is flag/course/courseware, any other item's flag/item.
static json thread(const json& b) {
	bool ware = num(b.value("Model", json(0))) == 1;
	return {{"flag", b.value("Flag", json(""))}, {"id", b.value(ware ? "SetID" : "ID", json(""))},
		{"cwid", ware ? b.value("ID", json("")) : json("")}};
}
JNI_FN(jboolean, TBrowserItem, SendComment)(JNIEnv* e, jobject o, jstring text, jboolean) {
	Obj* p = obj(e, o);
	json q = thread(p->bag), r;
	q["text"] = jstr(e, text);
	int res = post_(e, "comment/send", q, r);
	if (res == ESuccess) p->bag["Commentcount"] = r["Commentcount"];
	post(e, p, WUpdateFinish, res);
	return true;
}
JNI_FN(jboolean, TBrowserItem, RatingCourseinfo)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	json r;
	int res = post_(e, "content/rate", {{"id", p->bag.value("ID", json(""))}}, r);
	if (res == ESuccess) p->bag["IsRated"] = true, p->bag["PV"] = num(p->bag.value("PV", json(0))) + 1;
	post(e, p, WRating, 0, res);
	return true;
}
// The server holds what Update would write; Refresh reads the item from it again.
JNI_FN(jboolean, TBrowserItem, Update)(JNIEnv*, jobject) { return true; }
JNI_FN(jboolean, TBrowserItem, Refresh)(JNIEnv* e, jobject o) {
	json& b = obj(e, o)->bag;
	json r;
	if (request(e, "GET", "content/item", {{"id", b.value("ID", json(""))}, {"flag", b.value("Flag", json(""))}}, r) != ESuccess) return false;
	b = r["item"];
	return true;
}

// ---- CMComment: GET comment/list of a thread; send, like ----
PEER(CMComment)
LIST_COUNT(CMComment, GetItemCount)
LIST_ITEM(CMComment, GetItem)
LIST_END(CMComment)
LIST_MORE(CMComment)
NO_CANCEL(CMComment, Cancel)
JNI_FN(jboolean, CMComment, RequestCommentList)(JNIEnv* e, jobject o, jstring flag, jstring id, jstring cwid) {
	return listRequest(e, o, "comment/list", {{"flag", jstr(e, flag)}, {"id", jstr(e, id)}, {"cwid", jstr(e, cwid)}});
}
JNI_FN(jboolean, CMComment, SendComment)(JNIEnv* e, jobject o, jstring flag, jstring id, jstring cwid, jstring text, jboolean) {
	json r;
	post(e, obj(e, o), WRequestFinish, post_(e, "comment/send", {{"flag", jstr(e, flag)}, {"id", jstr(e, id)}, {"cwid", jstr(e, cwid)}, {"text", jstr(e, text)}}, r));
	return true;
}
// A like comes back as a rating: 0, or -14 when liked before; the list shows the liked comment.
JNI_FN(jboolean, CMComment, CommentLike)(JNIEnv* e, jobject o, jstring flag, jstring id, jstring cwid, jstring cid) {
	Obj* p = obj(e, o);
	json r;
	int res = post_(e, "comment/like", {{"flag", jstr(e, flag)}, {"id", jstr(e, id)}, {"cwid", jstr(e, cwid)}, {"cid", jstr(e, cid)}}, r);
	if (res == ESuccess)
		if (json* c = byId(p->items, r["item"])) *c = r["item"];
	post(e, p, WRating, 0, res);
	return true;
}

PEER0(TCommentItem)
BAG_STR(TCommentItem, GetID, "ID")
BAG_STR(TCommentItem, GetComment, "Comment")
BAG_STR(TCommentItem, GetDatetime, "Datetime")
BAG_STR(TCommentItem, GetFullName, "FullName")
BAG_URL(TCommentItem, GetHeadImage, "HeadImage")
BAG_INT(TCommentItem, Getreply, "reply")
BAG_INT(TCommentItem, Getpv, "pv")
BAG_BOOL(TCommentItem, GetIsLiked, "IsLiked")
// The first replies come with the comment, in "items".
JNI_FN(jint, TCommentItem, GetChildItemCount)(JNIEnv* e, jobject o) { return (jint)obj(e, o)->bag.value("items", json::array()).size(); }
JNI_FN(jboolean, TCommentItem, GetChildItem)(JNIEnv* e, jobject o, jint i, jobject it) { return copyItem(e, obj(e, o)->bag.value("items", json::array()), i, it); }

// ---- CMRepalycomment: GET comment/replies of a comment; reply ----
PEER(CMRepalycomment)
LIST_COUNT(CMRepalycomment, GetItemCount)
LIST_ITEM(CMRepalycomment, GetItem)
LIST_END(CMRepalycomment)
LIST_MORE(CMRepalycomment)
NO_CANCEL(CMRepalycomment, Cancel)
JNI_FN(jboolean, CMRepalycomment, RequestRepalyCommentList)(JNIEnv* e, jobject o, jstring flag, jstring cid) {
	return listRequest(e, o, "comment/replies", {{"flag", jstr(e, flag)}, {"cid", jstr(e, cid)}});
}
JNI_FN(jboolean, CMRepalycomment, ReplyComment)(JNIEnv* e, jobject o, jstring flag, jstring id, jstring cwid, jstring cid, jstring text) {
	json r;
	post(e, obj(e, o), WRequestFinish, post_(e, "comment/reply", {{"flag", jstr(e, flag)}, {"id", jstr(e, id)}, {"cwid", jstr(e, cwid)}, {"cid", jstr(e, cid)}, {"text", jstr(e, text)}}, r));
	return true;
}

PEER0(TRepalymentItem)
BAG_STR(TRepalymentItem, GetComment, "Comment")
BAG_STR(TRepalymentItem, GetDatetime, "Datetime")
BAG_STR(TRepalymentItem, GetFullName, "FullName")
BAG_URL(TRepalymentItem, GetHeadImage, "HeadImage")
