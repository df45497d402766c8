// The exam centre: exam and exercise lists (CMExamList, CMExerciseList and their items), and the
// quiz engine (CMQuestionhandler <- CMWrongQuestion <- CMExam, CMExercise) that holds one set of
// questions (TQuestionItem, with its TOption options), the user's answers and the current index.
// A question is a bag {ID, Type, Question, Options: [{Text, Check, MyAnswer}], Answer, MyAnswer,
// RightAnswer, Description, sChecked, sWrong}; Check/Answer are the answers being given, MyAnswer
// the submitted ones (review). Types: 1 single choice, 2 multiple choice, 3 true/false, 4 text.
#include "core.h"
#include <algorithm>

// ---- lists and their items ----
PEER(CMExamList)
NO_LISTENER(CMExamList)
NO_CANCEL(CMExamList, Cancel)
LIST_COUNT(CMExamList, GetItemCount)
LIST_ITEM(CMExamList, GetItem)
JNI_FN(jboolean, CMExamList, GetList)(JNIEnv* e, jobject o) { return listRequest(e, o, "exam/list", json::object()); }
JNI_FN(jboolean, CMExamList, GetExamById)(JNIEnv* e, jobject o, jstring id) { return listRequest(e, o, "exam/list", {{"id", jstr(e, id)}}); }

// Puts item into the list in place of the entry with its ID.
static void replace(json& items, const json& item) {
	for (auto& it : items)
		if (it.value("ID", json()) == item.value("ID", json())) it = item;
}

// Sends the item's progress (index, time left) and takes back the server's view of it.
JNI_FN(jboolean, CMExamList, Update)(JNIEnv* e, jobject o, jobject item) {
	json& it = obj(e, item)->bag, r;
	int res = request(e, "POST", "exam/update", {{"ID", it.value("ID", json())},
		{"CurrIndex", it.value("CurrIndex", json(0))}, {"RemainTime", it.value("RemainTime", json(0))}}, r);
	if (res == ESuccess) it.update(r["item"]);
	replace(obj(e, o)->items, it);
	return res == ESuccess;
}

PEER(CMExerciseList)
NO_LISTENER(CMExerciseList)
NO_CANCEL(CMExerciseList, Cancel)
LIST_COUNT(CMExerciseList, GetItemCount)
LIST_ITEM(CMExerciseList, GetItem)
JNI_FN(jboolean, CMExerciseList, GetList)(JNIEnv* e, jobject o) { return listRequest(e, o, "exercise/list", json::object()); }
JNI_FN(jboolean, CMExerciseList, GetExerciseById)(JNIEnv* e, jobject o, jstring id) { return listRequest(e, o, "exercise/list", {{"id", jstr(e, id)}}); }

// Reloads the item (progress, counts) from the server, in the list too.
JNI_FN(jboolean, CMExerciseList, Refresh)(JNIEnv* e, jobject o, jobject item) {
	json& it = obj(e, item)->bag, r;
	if (request(e, "GET", "exercise/list", {{"id", str(it.value("ID", json()))}}, r) != ESuccess || r["items"].empty()) return false;
	it = r["items"][0];
	replace(obj(e, o)->items, it);
	return true;
}

PEER0(TExamListItem)
BAG_STR(TExamListItem, GetID, "ID")
BAG_STR(TExamListItem, GetTitle, "Title")
BAG_STR(TExamListItem, GetDesc, "Desc")
BAG_STR(TExamListItem, GetCategory, "Category")
BAG_STR(TExamListItem, GetPubdate, "Pubdate")
BAG_STR(TExamListItem, GetCompletetime, "Completetime")
BAG_URL(TExamListItem, GetRankurl, "Rankurl")
BAG_INT(TExamListItem, GetQuestioncount, "Questioncount")
BAG_INT(TExamListItem, GetRequirecount, "Requirecount")
BAG_INT(TExamListItem, GetUncompletecount, "Uncompletecount")
BAG_INT(TExamListItem, GetUsercompletecount, "Usercompletecount")
BAG_SET_INT(TExamListItem, SetUsercompletecount, "Usercompletecount")
BAG_INT(TExamListItem, GetDuration, "Duration")
BAG_INT(TExamListItem, GetFullmark, "Fullmark")
BAG_INT(TExamListItem, GetPassmark, "Passmark")
BAG_INT(TExamListItem, GetTestscores, "Testscores")
BAG_BOOL(TExamListItem, GetIsComplete, "IsComplete")
BAG_SET_BOOL(TExamListItem, SetIsComplete, "IsComplete")
BAG_BOOL(TExamListItem, GetViewAnswer, "ViewAnswer")
BAG_INT(TExamListItem, GetCurrIndex, "CurrIndex")
BAG_SET_INT(TExamListItem, SetCurrIndex, "CurrIndex")
BAG_INT(TExamListItem, GetRemainTime, "RemainTime")
BAG_SET_INT(TExamListItem, SetRemainTime, "RemainTime")

PEER0(TExerciseListItem)
BAG_STR(TExerciseListItem, GetID, "ID")
BAG_STR(TExerciseListItem, GetTitle, "Title")
BAG_STR(TExerciseListItem, GetDesc, "Desc")
BAG_STR(TExerciseListItem, GetCategory, "Category")
BAG_STR(TExerciseListItem, GetPubdate, "Pubdate")
BAG_INT(TExerciseListItem, GetQuestioncount, "Questioncount")
BAG_INT(TExerciseListItem, GetUncompletecount, "Uncompletecount")
BAG_INT(TExerciseListItem, GetUsercompletecount, "Usercompletecount")
BAG_INT(TExerciseListItem, GetCurIndex, "CurIndex")

PEER0(TQuestionItem)
BAG_STR(TQuestionItem, GetQuestion, "Question")
BAG_STR(TQuestionItem, GetAnswer, "Answer")
BAG_STR(TQuestionItem, GetRightAnswer, "RightAnswer")
BAG_STR(TQuestionItem, GetMyAnswer, "MyAnswer")
BAG_STR(TQuestionItem, GetDescription, "Description")
BAG_INT(TQuestionItem, GetType, "Type")
BAG_BOOL(TQuestionItem, GetsChecked, "sChecked")
BAG_BOOL(TQuestionItem, GetQuestionItemChecked, "sChecked")

PEER0(TOption)
BAG_STR(TOption, GetText, "Text")
BAG_BOOL(TOption, GetCheck, "Check")
BAG_BOOL(TOption, GetMyAnswer, "MyAnswer")

// ---- the quiz engine: bag {id, kind: exam|review|exercise|wrong, CurIndex}, items: questions ----
PEER(CMExam)
NO_LISTENER2(CMExam)
PEER(CMExercise)
NO_LISTENER2(CMExercise)

static json& question(Obj* p, int i) {
	static json none;
	none = json::object();
	return i >= 0 && i < (int)p->items.size() ? p->items[i] : none;
}
static int curIndex(Obj* p) { return num(p->bag.value("CurIndex", json(0))); }
static json& current(JNIEnv* e, jobject o) { Obj* p = obj(e, o); return question(p, curIndex(p)); }

static bool answered(const json& q) {
	for (auto& op : q.value("Options", json::array()))
		if (op.value("Check", false)) return true;
	return !q.value("Answer", std::string()).empty();
}

// The answer given is the right one: the letters of the ticked options (A, B, ...) or the text.
static bool isRight(const json& q) {
	std::string right = q.value("RightAnswer", std::string()), mine;
	if (right.empty()) return false;
	if (num(q.value("Type", json(0))) == 4) {
		auto norm = [](std::string s) {
			s.erase(0, s.find_first_not_of(" \t"));
			s.erase(s.find_last_not_of(" \t") + 1);
			std::transform(s.begin(), s.end(), s.begin(), ::tolower);
			return s;
		};
		return norm(q.value("Answer", std::string())) == norm(right);
	}
	json ops = q.value("Options", json::array());
	for (size_t i = 0; i < ops.size(); i++)
		if (ops[i].value("Check", false)) mine += (char)('A' + i);
	right.erase(std::remove_if(right.begin(), right.end(), [](char c) { return c < 'A' || c > 'Z'; }), right.end());
	std::sort(right.begin(), right.end());
	return mine == right;
}

// The answers as the server takes them: [{ID, Options: [bool], Answer, sChecked, sWrong}].
static json answers(Obj* p) {
	json out = json::array();
	for (auto& q : p->items) {
		json marks = json::array();
		for (auto& op : q.value("Options", json::array())) marks.push_back(op.value("Check", false));
		out.push_back({{"ID", q.value("ID", json())}, {"Options", marks}, {"Answer", q.value("Answer", json(""))},
			{"sChecked", q.value("sChecked", false)}, {"sWrong", q.value("sWrong", false)},
			{"WrongTime", q.value("WrongTime", json(0))}});
	}
	return out;
}

static bool send(JNIEnv* e, jobject o, const char* path, json params = json::object()) {
	Obj* p = obj(e, o);
	json r;
	params["id"] = p->bag.value("id", json(""));
	params["answers"] = answers(p);
	return request(e, "POST", path, params, r) == ESuccess;
}

// Loads the questions of path into the engine: sync, or with what=2 when post is set.
static int load(JNIEnv* e, jobject o, const char* kind, const char* path, jstring id, bool post_) {
	Obj* p = obj(e, o);
	json r;
	p->bag = {{"id", jstr(e, id)}, {"kind", kind}, {"CurIndex", 0}};
	p->items = json::array();
	int res = request(e, "GET", path, {{"id", jstr(e, id)}}, r);
	if (res == ESuccess) {
		p->items = r.value("items", json::array());
		p->bag["CurIndex"] = r.value("CurIndex", json(0));
	}
	if (post_) post(e, p, WUpdateFinish, res);
	return res;
}

JNI_FN(void, CMExam, StartExam)(JNIEnv* e, jobject o, jstring id) { load(e, o, "exam", "exam/questions", id, true); }
JNI_FN(void, CMExam, ViewExamQuestion)(JNIEnv* e, jobject o, jstring id) { load(e, o, "review", "exam/review", id, true); }
JNI_FN(void, CMExercise, GetExerciseQuestion)(JNIEnv* e, jobject o, jstring id) { load(e, o, "exercise", "exercise/questions", id, true); }
JNI_FN(void, CMWrongQuestion, GetWrongQuestion)(JNIEnv* e, jobject o, jstring id) { load(e, o, "wrong", "exercise/wrong", id, false); }

static int exerciseCount(JNIEnv* e, jstring id, const char* key) {
	json r;
	return request(e, "GET", "exercise/counts", {{"id", jstr(e, id)}}, r) == ESuccess ? num(r[key]) : 0;
}
JNI_FN(jint, CMExercise, GetRightCountExcise)(JNIEnv* e, jobject, jstring id) { return exerciseCount(e, id, "Right"); }
JNI_FN(jint, CMExercise, GetWrongCountExcise)(JNIEnv* e, jobject, jstring id) { return exerciseCount(e, id, "Wrong"); }

NO_CANCEL(CMQuestionhandler, Cancel)
LIST_RUNNING(CMQuestionhandler)
LIST_COUNT(CMQuestionhandler, GetItemCount)
LIST_ITEM(CMQuestionhandler, GetQuestionItem)
JNI_FN(jint, CMQuestionhandler, GetCurIndex)(JNIEnv* e, jobject o) { return curIndex(obj(e, o)); }
JNI_FN(void, CMQuestionhandler, SetCurIndex)(JNIEnv* e, jobject o, jint i) { obj(e, o)->bag["CurIndex"] = i; }
JNI_FN(jboolean, CMQuestionhandler, isFirst)(JNIEnv* e, jobject o) { return curIndex(obj(e, o)) <= 0; }
JNI_FN(jboolean, CMQuestionhandler, isLast)(JNIEnv* e, jobject o) { Obj* p = obj(e, o); return curIndex(p) >= (int)p->items.size() - 1; }
JNI_FN(jint, CMQuestionhandler, GetDoneCount)(JNIEnv* e, jobject o) {
	json& items = obj(e, o)->items;
	return (jint)std::count_if(items.begin(), items.end(), answered);
}
JNI_FN(jboolean, CMQuestionhandler, IsQuestionComplete)(JNIEnv* e, jobject o, jint i) { return answered(question(obj(e, o), i)); }

// Options of the current question.
JNI_FN(jint, CMQuestionhandler, GetItemOptionCount)(JNIEnv* e, jobject o) { return (jint)current(e, o).value("Options", json::array()).size(); }
JNI_FN(jboolean, CMQuestionhandler, GetItemOption)(JNIEnv* e, jobject o, jint i, jobject op) { return copyItem(e, current(e, o).value("Options", json::array()), i, op); }

// Ticks option i of the current question; a single-choice or true/false question keeps one tick.
JNI_FN(void, CMQuestionhandler, SetAnswer__IZ)(JNIEnv* e, jobject o, jint i, jboolean on) {
	json& q = current(e, o);
	if (!q.contains("Options") || i < 0 || i >= (int)q["Options"].size()) return;
	bool single = num(q.value("Type", json(0))) != 2;
	for (int k = 0; k < (int)q["Options"].size(); k++)
		if (k == i) q["Options"][k]["Check"] = on != 0;
		else if (single && on) q["Options"][k]["Check"] = false;
}
JNI_FN(void, CMQuestionhandler, SetAnswer__Ljava_lang_String_2)(JNIEnv* e, jobject o, jstring text) { current(e, o)["Answer"] = jstr(e, text); }
JNI_FN(void, CMQuestionhandler, SetExerciseAnswer)(JNIEnv* e, jobject o, jboolean v) { current(e, o)["ShowAnswer"] = v != 0; }
JNI_FN(void, CMQuestionhandler, SetIsChecked)(JNIEnv* e, jobject o, jboolean v) { current(e, o)["sChecked"] = v != 0; }
JNI_FN(void, CMQuestionhandler, setRight)(JNIEnv* e, jobject o) { current(e, o)["sWrong"] = false; }

// Keeps the exam's answers on the server as a draft; a review has nothing to keep.
JNI_FN(jboolean, CMQuestionhandler, SaveStatus)(JNIEnv* e, jobject o) {
	return obj(e, o)->bag.value("kind", "") != "exam" || send(e, o, "exam/save");
}

JNI_FN(void, CMWrongQuestion, SetWrong)(JNIEnv* e, jobject o, jboolean v) { current(e, o)["sWrong"] = v != 0; }
JNI_FN(jboolean, CMWrongQuestion, isWrong)(JNIEnv* e, jobject o) { return current(e, o).value("sWrong", false); }
JNI_FN(jboolean, CMWrongQuestion, UpdateWrongTime)(JNIEnv* e, jobject o, jint t) { current(e, o)["WrongTime"] = t; return true; }
JNI_FN(jboolean, CMWrongQuestion, isOptionAnswerRight__)(JNIEnv* e, jobject o) { return isRight(current(e, o)); }
JNI_FN(jboolean, CMWrongQuestion, isOptionAnswerRight__I)(JNIEnv* e, jobject o, jint i) { return isRight(question(obj(e, o), i)); }
JNI_FN(jstring, CMWrongQuestion, GetRightAnswer)(JNIEnv* e, jobject o) { return jnew(e, current(e, o).value("RightAnswer", std::string())); }
JNI_FN(void, CMWrongQuestion, SaveExerciseStatus)(JNIEnv* e, jobject o) {
	send(e, o, "exercise/save", {{"CurIndex", curIndex(obj(e, o))}});
}
JNI_FN(void, CMWrongQuestion, SaveWrongStatus)(JNIEnv* e, jobject o) { send(e, o, "exercise/savewrong"); }

// Clears the exercise's answers here and on the server, back to the first question.
JNI_FN(jboolean, CMWrongQuestion, ClearAnswer)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	json r;
	if (request(e, "POST", "exercise/clear", {{"id", p->bag.value("id", json(""))}}, r) != ESuccess) return false;
	for (auto& q : p->items) {
		for (auto& op : q["Options"]) op["Check"] = false;
		q["Answer"] = "";
		q["sChecked"] = false;
	}
	p->bag["CurIndex"] = 0;
	return true;
}

// Hands the exam in; the server scores it. what=3 with the result.
JNI_FN(void, CMWrongQuestion, Commit)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	json r;
	int res = request(e, "POST", "exam/commit", {{"id", p->bag.value("id", json(""))}, {"answers", answers(p)}}, r);
	post(e, p, WRequestFinish, res);
}
