// Surveys: the open surveys (CMSurveyList, begun in main_screen.cpp), one survey's questions and the
// user's answers (CMSurvey), and their items (TSurveyListItem, TSurveyItem, TSurveyOption).
#include "core.h"
#include <filesystem>
#include <fstream>

namespace fs = std::filesystem;

// ---- CMSurveyList: GET survey/list, by ID for one survey ----
LIST_ITEM(CMSurveyList, GetItem)
JNI_FN(jboolean, CMSurveyList, GetSurveyById)(JNIEnv* e, jobject o, jstring id) { return listRequest(e, o, "survey/list", {{"ID", jstr(e, id)}}); }

PEER0(TSurveyListItem)
BAG_STR(TSurveyListItem, GetID, "ID") BAG_SET_STR(TSurveyListItem, SetID, "ID")
BAG_STR(TSurveyListItem, GetTitle, "Title") BAG_SET_STR(TSurveyListItem, SetTitle, "Title")
BAG_STR(TSurveyListItem, GetDesc, "Desc") BAG_SET_STR(TSurveyListItem, SetDesc, "Desc")
BAG_STR(TSurveyListItem, GetExpiredate, "Expiredate") BAG_SET_STR(TSurveyListItem, SetExpiredate, "Expiredate")
BAG_INT(TSurveyListItem, GetInvitecount, "Invitecount") BAG_SET_INT(TSurveyListItem, SetInvitecount, "Invitecount")
BAG_INT(TSurveyListItem, GetCompletecount, "Completecount") BAG_SET_INT(TSurveyListItem, SetCompletecount, "Completecount")

// ---- CMSurvey: GET survey/get gives the questions (items, each with its "Options"); the cursor
// is "CurIndex". Answers go into the questions: an option's "Check", a text question's "Answer"
// (Type 4); Type 2 takes several options, the other choice types one. SaveStatus keeps them in
// files/survey/ until CommitAnswer has posted them. ----
static int curIndex(Obj* p) { return num(p->bag.value("CurIndex", json(0))); }

static json& current(Obj* p) {
	static json none;
	int i = curIndex(p);
	if (i < 0 || i >= (int)p->items.size()) return none = json::object();
	return p->items[i];
}

static json& options(Obj* p) {
	json& q = current(p);
	if (!q["Options"].is_array()) q["Options"] = json::array();
	return q["Options"];
}

static bool isText(const json& q) { return num(q.value("Type", json(0))) == 4; }

static std::string statusFile(JNIEnv* e, Obj* p) {
	return dataDir(e) + "/survey/" + hashText(g_customer + "/" + g_user + " " + str(p->bag["ID"])) + ".json";
}

static json questionIds(const json& items) {
	json r = json::array();
	for (auto& q : items) r.push_back(q.value("ID", json()));
	return r;
}

PEER(CMSurvey)
LIST_COUNT(CMSurvey, GetItemCount)
LIST_ITEM(CMSurvey, GetItem)
BAG_INT(CMSurvey, GetCurIndex, "CurIndex")

JNI_FN(void, CMSurvey, GetSurvey)(JNIEnv* e, jobject o, jstring id) {
	Obj* p = obj(e, o);
	json r;
	int res = request(e, "GET", "survey/get", {{"ID", jstr(e, id)}}, r);
	p->bag = {{"ID", jstr(e, id)}, {"CurIndex", 0}};
	p->items = res == ESuccess ? r.value("items", json::array()) : json::array();
	std::ifstream in(statusFile(e, p));
	json saved = json::parse(in, nullptr, false);
	if (saved.is_object() && questionIds(saved.value("items", json::array())) == questionIds(p->items)) {
		p->items = saved["items"];
		p->bag["CurIndex"] = saved.value("CurIndex", json(0));
	}
	if (res == ESuccess && p->items.empty()) res = ENothing;
	post(e, p, WUpdateFinish, res);
}

JNI_FN(jboolean, CMSurvey, GetCurIsAchieve)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	if (isText(current(p))) return !str(current(p).value("Answer", json(""))).empty();
	for (auto& op : options(p))
		if (op.value("Check", false)) return true;
	return false;
}

JNI_FN(jint, CMSurvey, GetItemOptionCount)(JNIEnv* e, jobject o) { return (jint)options(obj(e, o)).size(); }
JNI_FN(jboolean, CMSurvey, GetItemOption)(JNIEnv* e, jobject o, jint i, jobject op) { return copyItem(e, options(obj(e, o)), i, op); }
JNI_FN(jboolean, CMSurvey, isFirst)(JNIEnv* e, jobject o) { return curIndex(obj(e, o)) <= 0; }
JNI_FN(jboolean, CMSurvey, isLast)(JNIEnv* e, jobject o) { Obj* p = obj(e, o); return curIndex(p) >= (int)p->items.size() - 1; }

JNI_FN(void, CMSurvey, SetAnswer__IZ)(JNIEnv* e, jobject o, jint i, jboolean check) {
	Obj* p = obj(e, o);
	json& ops = options(p);
	if (i < 0 || i >= (int)ops.size()) return;
	if (check && num(current(p).value("Type", json(0))) != 2)
		for (auto& op : ops) op["Check"] = false;
	ops[i]["Check"] = check != 0;
}

JNI_FN(void, CMSurvey, SetAnswer__Ljava_lang_String_2)(JNIEnv* e, jobject o, jstring a) {
	current(obj(e, o))["Answer"] = jstr(e, a);
}

static jboolean step(JNIEnv* e, jobject o, int d) {
	Obj* p = obj(e, o);
	int i = curIndex(p) + d;
	if (i < 0 || i >= (int)p->items.size()) return false;
	p->bag["CurIndex"] = i;
	return true;
}
JNI_FN(jboolean, CMSurvey, Next)(JNIEnv* e, jobject o) { return step(e, o, 1); }
JNI_FN(jboolean, CMSurvey, Prev)(JNIEnv* e, jobject o) { return step(e, o, -1); }

JNI_FN(jboolean, CMSurvey, SaveStatus)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	if (p->items.empty()) return false;
	std::error_code ec;
	fs::create_directories(dataDir(e) + "/survey", ec);
	std::ofstream out(statusFile(e, p));
	out << json{{"CurIndex", curIndex(p)}, {"items", p->items}}.dump();
	return (bool)out;
}

// POST survey/commit: Answers is {question ID: [checked option IDs] or the text}.
JNI_FN(void, CMSurvey, CommitAnswer)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	json answers = json::object(), r;
	for (auto& q : p->items) {
		json a = isText(q) ? q.value("Answer", json("")) : json::array();
		for (auto& op : q.value("Options", json::array()))
			if (!isText(q) && op.value("Check", false)) a.push_back(op.value("ID", json()));
		answers[str(q.value("ID", json()))] = a;
	}
	int res = request(e, "POST", "survey/commit", {{"ID", p->bag["ID"]}, {"Answers", answers.dump()}}, r);
	if (res == ESuccess) {
		std::error_code ec;
		fs::remove(statusFile(e, p), ec);
	}
	post(e, p, WRequestFinish, res);
}

// ---- items ----
PEER0(TSurveyItem)
BAG_STR(TSurveyItem, GetQuestion, "Question")
BAG_STR(TSurveyItem, GetAnswer, "Answer")
BAG_INT(TSurveyItem, GetType, "Type")
BAG_STR(TSurveyItem, GetCategory, "Category")

PEER0(TSurveyOption)
BAG_STR(TSurveyOption, GetText, "Text")
BAG_BOOL(TSurveyOption, GetCheck, "Check")
