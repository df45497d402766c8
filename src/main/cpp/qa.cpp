// Questions and answers: the category list (CMQACategory), question lists (CMQAList), a question's
// answers (CMQuestionDetail), answering (CMQuestionUpload), asking (CMFileInfo + CMFileUpload), their
// items (CMQACategoryItem, TQAItem, TAnswerItem).
#include "core.h"

// A POST whose result goes to the wrapper's IMSimpleResultListener (what 3).
static jboolean finished(JNIEnv* e, jobject o, const char* path, const json& params) {
	json r;
	post(e, obj(e, o), WRequestFinish, request(e, "POST", path, params, r));
	return true;
}

// ---- CMQACategory: GET qa/categories ----
CTOR(CMQACategory)
NO_LISTENER(CMQACategory)
NO_CANCEL(CMQACategory, Cancel)
LIST_RUNNING(CMQACategory)
LIST_COUNT(CMQACategory, GetItemCount)
LIST_COUNT(CMQACategory, TopItemCount)
JNI_FN(jboolean, CMQACategory, UpdateData)(JNIEnv* e, jobject o) { return listRequest(e, o, "qa/categories", json::object()); }
JNI_FN(jobject, CMQACategory, GetTopItem)(JNIEnv* e, jobject o, jint i) {
	json& items = obj(e, o)->items;
	return i >= 0 && i < (int)items.size() ? newPeer(e, "com/soldenor/mlplayer/business/CMQACategoryItem", items[i]) : nullptr;
}

DTOR(CMQACategoryItem)
BAG_STR(CMQACategoryItem, GetID, "ID")
BAG_STR(CMQACategoryItem, GetCategoryTitle, "CategoryTitle")

// ---- CMQAList: GET qa/list by type, qa/search ----
PEER(CMQAList)
JNI_FN(void, CMQAList, nativeSetListener)(JNIEnv*, jobject, jobject, jobject, jobject) {}
NO_CANCEL(CMQAList, Cancel)
LIST_COUNT(CMQAList, GetItemCount)
LIST_ITEM(CMQAList, GetItem)
LIST_END(CMQAList)
LIST_MORE(CMQAList)
static jboolean questions(JNIEnv* e, jobject o, const char* type, const std::string& id = "") {
	return listRequest(e, o, "qa/list", {{"type", type}, {"id", id}});
}
JNI_FN(jboolean, CMQAList, GetHot)(JNIEnv* e, jobject o) { return questions(e, o, "hot"); }
JNI_FN(jboolean, CMQAList, GetMyQuestion)(JNIEnv* e, jobject o) { return questions(e, o, "my"); }
JNI_FN(jboolean, CMQAList, GetMyAnswer)(JNIEnv* e, jobject o) { return questions(e, o, "myanswer"); }
JNI_FN(jboolean, CMQAList, GetMyAttention)(JNIEnv* e, jobject o) { return questions(e, o, "attention"); }
JNI_FN(jboolean, CMQAList, GetByCategory)(JNIEnv* e, jobject o, jstring id) { return questions(e, o, "category", jstr(e, id)); }
JNI_FN(jboolean, CMQAList, GetAllQAByCategoryId)(JNIEnv* e, jobject o, jstring id) { return questions(e, o, "category", jstr(e, id)); }
JNI_FN(jboolean, CMQAList, GetQuestionbyId)(JNIEnv* e, jobject o, jstring id) { return questions(e, o, "id", jstr(e, id)); }
JNI_FN(jboolean, CMQAList, Search)(JNIEnv* e, jobject o, jstring key, jstring type, jstring category) {
	return listRequest(e, o, "qa/search", {{"key", jstr(e, key)}, {"type", jstr(e, type)}, {"category", jstr(e, category)}});
}
// Follows or unfollows; the list's copy of the question follows suit. What 5: (following, result).
JNI_FN(jboolean, CMQAList, AttentionQuestion)(JNIEnv* e, jobject o, jstring qid) {
	std::string id = jstr(e, qid);
	json r;
	int res = request(e, "POST", "qa/attention", {{"id", id}}, r);
	for (auto& it : obj(e, o)->items)
		if (res == ESuccess && str(it.value("ID", json())) == id) {
			it["Attention"] = r["Attention"];
			it["PV"] = r["PV"];
		}
	post(e, obj(e, o), WRating, res == ESuccess ? num(r["Attention"]) : 0, res);
	return true;
}

PEER0(TQAItem)
BAG_STR(TQAItem, GetID, "ID")
BAG_STR(TQAItem, GetQuestion, "Question")
BAG_INT(TQAItem, GetPV, "PV")
BAG_INT(TQAItem, GetAttention, "Attention")
BAG_INT(TQAItem, GetValue, "Value")
BAG_INT(TQAItem, GetAnswercount, "Answercount")
BAG_SET_INT(TQAItem, SetAnswercount, "Answercount")
BAG_BOOL(TQAItem, GetIsresolved, "Isresolved")
BAG_STR(TQAItem, GetQcategorytitle, "Qcategorytitle")
BAG_STR(TQAItem, GetPubdate, "Pubdate")
BAG_STR(TQAItem, GetQuestioner_1username, "Questioner_username")
BAG_STR(TQAItem, GetQuestioner_1fullname, "Questioner_fullname")
BAG_URL(TQAItem, GetQuestioner_1icon, "Questioner_icon")
BAG_URL(TQAItem, GetPic_1url, "Pic_url")
BAG_URL(TQAItem, GetThumburl, "Thumburl")

// ---- CMQuestionDetail: GET qa/detail, answers paged, the best answer as the head item ----
PEER(CMQuestionDetail)
NO_CANCEL(CMQuestionDetail, Cancel)
LIST_COUNT(CMQuestionDetail, GetItemCount)
LIST_ITEM(CMQuestionDetail, GetItem)
LIST_END(CMQuestionDetail)
LIST_MORE(CMQuestionDetail)
JNI_FN(jboolean, CMQuestionDetail, GetDetail)(JNIEnv* e, jobject o, jstring id) {
	obj(e, o)->heads = json::array();
	return listRequest(e, o, "qa/detail", {{"id", jstr(e, id)}});
}
JNI_FN(jboolean, CMQuestionDetail, HasAnswerFlag)(JNIEnv* e, jobject o) { return !obj(e, o)->heads.empty(); }
JNI_FN(jint, CMQuestionDetail, GetHasFlagAnswerItem)(JNIEnv* e, jobject o, jobject item) { return copyItem(e, obj(e, o)->heads, 0, item); }
JNI_FN(jboolean, CMQuestionDetail, LikeAnswer)(JNIEnv* e, jobject o, jstring qid, jstring aid) {
	json r;
	int res = request(e, "POST", "qa/like", {{"qid", jstr(e, qid)}, {"aid", jstr(e, aid)}}, r);
	post(e, obj(e, o), WRating, res == ESuccess ? num(r["PV"]) : 0, res);
	return true;
}
JNI_FN(jboolean, CMQuestionDetail, SetBestAnswer)(JNIEnv* e, jobject o, jstring qid, jstring aid) {
	return finished(e, o, "qa/best", {{"qid", jstr(e, qid)}, {"aid", jstr(e, aid)}});
}

PEER0(TAnswerItem)
BAG_STR(TAnswerItem, GetID, "ID")
BAG_STR(TAnswerItem, GetAnswer, "Answer")
BAG_STR(TAnswerItem, GetAnswerer_1fullname, "Answerer_fullname")
BAG_INT(TAnswerItem, GetIsliked, "Isliked")
BAG_INT(TAnswerItem, GetPV, "PV")
BAG_STR(TAnswerItem, GetPubdate, "Pubdate")
BAG_URL(TAnswerItem, GetPic_1url, "Pic_url")
BAG_URL(TAnswerItem, GetThumburl, "Thumburl")

// ---- CMQuestionUpload: POST qa/answer (the last argument is the picture's file) ----
PEER(CMQuestionUpload)
NO_LISTENER(CMQuestionUpload)
JNI_FN(jboolean, CMQuestionUpload, AnswerQuestion)(JNIEnv* e, jobject o, jstring qid, jint, jstring text, jstring pic) {
	return finished(e, o, "qa/answer", {{"id", jstr(e, qid)}, {"Answer", jstr(e, text)}, {"File", fileBase64(jstr(e, pic))}});
}

// ---- CMFileInfo: a question to ask, as an upload job for CMFileUpload (profile.cpp) ----
JNI_FN(jboolean, CMFileInfo, AskQuestion)(JNIEnv* e, jobject o, jstring category, jint, jint coins, jstring text, jstring pic, jstring experts) {
	json q = {{"Qcategoryid", jstr(e, category)}, {"Value", coins}, {"Question", jstr(e, text)}, {"Experts", jstr(e, experts)}};
	obj(e, o)->bag = {{"UploadPath", "qa/ask"}, {"Params", q}, {"File", jstr(e, pic)}};
	return true;
}
