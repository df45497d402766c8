// Downloads for offline study: CMCourseDownload (the queue of downloaded courses) and CMDownloader
// (the native thread's upcalls). One file is downloaded at a time, on a thread of its own, into
// <files dir>/dld/download/<courseware id>/<entry file>; the thread reports through a CMDownloader
// (OnProgress, OnDownload), whose nativeOnX run on the main thread and move the queue on. The
// queue is kept in <files dir>/dld/download.json. Course status: 1 downloading, 2 stopped,
// 3 complete, 4 waiting (or failed: its Error is set).
#include "core.h"
#include <atomic>
#include <filesystem>
#include <fstream>
#include <thread>

namespace fs = std::filesystem;

struct Queue {
	std::string dir;                  // the files dir the queue belongs to
	json courses = json::array();     // {"Class": class item, "Items": coursewares, "Status", "Error"}
	JavaVM* vm = nullptr;
	jobject self = nullptr;           // the CMCourseDownload
	jclass downloader = nullptr;
	jmethodID onProgress = nullptr, onDownload = nullptr;
	std::atomic<int> job{0};          // the file downloading now (0: none)
	std::atomic<long long> size{0};   // its size, as far as known
	int seq = 0, course = -1, ware = -1;
};
static Queue& Q = *new Queue;  // never destroyed: a download thread may outlive the exit

static void save() {
	std::error_code ec;
	fs::create_directories(Q.dir + "/dld", ec);
	std::ofstream(Q.dir + "/dld/download.json") << Q.courses.dump();
}

// The queue of the files dir in use (tests and restarts change it); a download cut short by a
// restart waits stopped.
static json& courses(JNIEnv* e) {
	std::string d = dataDir(e);
	if (d != Q.dir) {
		Q.dir = d;
		Q.job = 0;
		std::ifstream in(d + "/dld/download.json");
		Q.courses = in ? json::parse(in, nullptr, false) : json::array();
		if (!Q.courses.is_array()) Q.courses = json::array();
		for (auto& c : Q.courses)
			if (c["Status"] == 1) c["Status"] = 2;
	}
	return Q.courses;
}

static bool has(int i) { return i >= 0 && i < (int)Q.courses.size(); }

static void fetchFile(int job, jobject dl, std::string url, std::string file) {
	JNIEnv* e;
	Q.vm->AttachCurrentThreadAsDaemon((void**)&e, nullptr);
	std::error_code ec;
	fs::create_directories(fs::path(file).parent_path(), ec);
	std::ofstream out(file + ".part", std::ios::binary);
	long long told = -1;
	int r = getUrl(url, [&](const char* p, size_t n) { out.write(p, n); }, [&](long long got, long long total) {
		if (Q.job != job) return false;
		Q.size = total;
		if (got != told) e->CallVoidMethod(dl, Q.onProgress, (jint)(told = got));
		return true;
	});
	out.close();
	if (r == ESuccess && !out) r = EUnknownError;
	if (r == ESuccess) fs::rename(file + ".part", file, ec);
	else fs::remove(file + ".part", ec);
	if (Q.job == job) e->CallVoidMethod(dl, Q.onDownload, r == ESuccess ? 3 : 4, r);
	e->DeleteGlobalRef(dl);
	Q.vm->DetachCurrentThread();
}

static void next(JNIEnv* e);

// Starts the next file of course i, or ends the course when none is left.
static void begin(JNIEnv* e, int i) {
	json& c = Q.courses[i];
	json& items = c["Items"];
	int w = 0;
	while (w < (int)items.size() && (items[w].value("Done", false) || !items[w].value("DownloadFlag", 0))) w++;
	if (w == (int)items.size()) {
		c["Status"] = 3;
		save();
		post(e, obj(e, Q.self), WUpdateFinish, ESuccess);
		return next(e);
	}
	json& it = items[w];
	// The file keeps its name (the URL's, or else index.html for a page, its id for the rest).
	std::string url = str(it["Url"]), entry = str(it["EntryFilePath"]);
	std::string name = fs::path(url.substr(0, url.find('?'))).filename().string();
	if (entry.empty()) entry = name.find('.') != std::string::npos ? name : str(it["Type"]) == "text/html" ? "index.html" : str(it["ID"]);
	it["EntryFilePath"] = entry;
	c["Status"] = 1;
	c["Error"] = 0;
	Q.course = i, Q.ware = w, Q.size = 0;
	Q.job = ++Q.seq;
	save();
	jobject dl = e->NewObject(Q.downloader, e->GetMethodID(Q.downloader, "<init>", "()V"));
	jfieldID f = e->GetFieldID(Q.downloader, "mObj", "I");
	e->SetIntField(dl, f, Q.job);
	std::string file = Q.dir + "/dld/download/" + str(it["ID"]) + "/" + entry;
	std::string sep = url.find('?') == std::string::npos ? "?" : "&";
	url = serverUrl(e, url) + (g_sid.empty() ? "" : sep + "sid=" + g_sid);
	std::thread(fetchFile, (int)Q.job, e->NewGlobalRef(dl), url, file).detach();
	e->DeleteLocalRef(dl);
}

// One file at a time: the first waiting course goes on.
static void next(JNIEnv* e) {
	if (Q.job) return;
	for (int i = 0; i < (int)Q.courses.size(); i++)
		if (Q.courses[i]["Status"] == 4 && !num(Q.courses[i]["Error"])) return begin(e, i);
}

static int percent(const json& c) {
	int want = 0, done = 0;
	for (auto& it : c["Items"])
		if (it.value("DownloadFlag", 0)) want++, done += it.value("Done", false);
	long long got = 0, size = Q.size;
	if (c["Status"] == 1 && size > 0) got = std::min(size, c["Items"][Q.ware].value("Got", 0LL));
	return want ? (int)((done * 100 + (size > 0 ? got * 100 / size : 0)) / want) : 100;
}

// ---- CMDownloader: the upcalls come back on the main thread ----
static bool current(JNIEnv* e, jobject o) {
	jclass c = e->GetObjectClass(o);
	int job = e->GetIntField(o, e->GetFieldID(c, "mObj", "I"));
	e->DeleteLocalRef(c);
	return job && job == Q.job && has(Q.course);
}

JNI_FN(void, CMDownloader, nativeOnProgress)(JNIEnv* e, jobject o, jint total) {
	if (!current(e, o)) return;
	json& c = Q.courses[Q.course];
	c["Items"][Q.ware]["Got"] = total;
	post(e, obj(e, Q.self), WProgress, percent(c));
}

JNI_FN(void, CMDownloader, nativeOnDownload)(JNIEnv* e, jobject o, jint status, jint lastError) {
	if (!current(e, o)) return;
	Q.job = 0;
	json& c = Q.courses[Q.course];
	if (status == 3) {
		c["Items"][Q.ware]["Done"] = true;
		return begin(e, Q.course);
	}
	c["Status"] = 4;
	c["Error"] = lastError;
	save();
	post(e, obj(e, Q.self), WUpdateFinish, lastError);
	next(e);
}

// ---- CMCourseDownload ----
JNI_FN(void, CMCourseDownload, nativeConstructor)(JNIEnv* e, jobject o, jobject w) {
	newObj(e, o, w);
	if (Q.self) e->DeleteGlobalRef(Q.self);
	Q.self = e->NewGlobalRef(o);
	jclass c = e->FindClass("com/soldenor/mlplayer/business/CMDownloader");
	if (Q.downloader) e->DeleteGlobalRef(Q.downloader);
	Q.downloader = (jclass)e->NewGlobalRef(c);
	Q.onProgress = e->GetMethodID(c, "OnProgress", "(I)V");
	Q.onDownload = e->GetMethodID(c, "OnDownload", "(II)V");
	e->DeleteLocalRef(c);
	e->GetJavaVM(&Q.vm);
}

JNI_FN(jint, CMCourseDownload, GetItemCount)(JNIEnv* e, jobject) { return (jint)courses(e).size(); }

JNI_FN(jint, CMCourseDownload, Status)(JNIEnv* e, jobject, jint i) {
	courses(e);
	return has(i) ? num(Q.courses[i]["Status"]) : 0;
}

JNI_FN(jstring, CMCourseDownload, GetStatusText__I)(JNIEnv* e, jobject, jint i) {
	courses(e);
	if (!has(i)) return jnew(e, "");
	json& c = Q.courses[i];
	int s = num(c["Status"]);
	std::string p = " " + std::to_string(percent(c)) + "%";
	return jnew(e, s == 1 ? "Downloading" + p : s == 2 ? "Stopped" + p : s == 3 ? "Complete" : num(c["Error"]) ? "Failed" : "Waiting");
}

JNI_FN(jstring, CMCourseDownload, GetStatusText__II)(JNIEnv* e, jobject, jint i, jint w) {
	courses(e);
	if (!has(i) || w < 0 || w >= (int)Q.courses[i]["Items"].size()) return jnew(e, "");
	json& c = Q.courses[i];
	json& it = c["Items"][w];
	int s = num(c["Status"]);
	long long size = Q.size;
	if (it.value("Done", false)) return jnew(e, "Complete");
	if (!it.value("DownloadFlag", 0)) return jnew(e, "");
	if (s == 1 && Q.course == i && Q.ware == w)
		return jnew(e, "Downloading " + std::to_string(size > 0 ? num(it["Got"]) * 100 / size : 0) + "%");
	return jnew(e, s == 2 ? "Stopped" : s == 4 && num(c["Error"]) ? "Failed" : "Waiting");
}

JNI_FN(jboolean, CMCourseDownload, isComplete)(JNIEnv* e, jobject, jint i, jint w) {
	courses(e);
	return has(i) && w >= 0 && w < (int)Q.courses[i]["Items"].size() && Q.courses[i]["Items"][w].value("Done", false);
}

JNI_FN(jboolean, CMCourseDownload, GetItem)(JNIEnv* e, jobject, jint i, jobject ci) {
	courses(e);
	if (!has(i) || !ci) return false;
	Obj* p = obj(e, ci);
	p->bag = Q.courses[i]["Class"];
	p->items = Q.courses[i]["Items"];
	return true;
}

// -1 when the course is in the queue already.
JNI_FN(jint, CMCourseDownload, Append)(JNIEnv* e, jobject, jobject ci) {
	json& all = courses(e);
	Obj* p = obj(e, ci);
	for (auto& c : all)
		if (c["Class"]["ID"] == p->bag["ID"]) return -1;
	all.push_back({{"Class", p->bag}, {"Items", p->items}, {"Status", 4}, {"Error", 0}});
	save();
	next(e);
	return (jint)all.size() - 1;
}

JNI_FN(jboolean, CMCourseDownload, Start)(JNIEnv* e, jobject, jint i) {
	courses(e);
	if (!has(i) || Q.courses[i]["Status"] == 3) return false;
	if (Q.courses[i]["Status"] != 1) Q.courses[i]["Status"] = 4;
	Q.courses[i]["Error"] = 0;
	next(e);
	return Q.courses[i]["Status"] == 1;
}

// Stops the running download; its file starts over when the course is started again.
JNI_FN(void, CMCourseDownload, Stop)(JNIEnv* e, jobject) {
	courses(e);
	if (!Q.job || !has(Q.course)) return;
	Q.job = 0;
	Q.courses[Q.course]["Status"] = 2;
	save();
	next(e);
}

// Removes course i and its files.
JNI_FN(void, CMCourseDownload, Delete)(JNIEnv* e, jobject, jint i) {
	courses(e);
	if (!has(i)) return;
	if (Q.course == i) Q.job = 0;
	std::error_code ec;
	for (auto& it : Q.courses[i]["Items"])
		if (!str(it["ID"]).empty()) fs::remove_all(Q.dir + "/dld/download/" + str(it["ID"]), ec);
	Q.courses.erase(i);
	if (Q.course > i) Q.course--;
	else if (Q.course == i) Q.course = -1;
	save();
	next(e);
}

// ---- the download flag of a course's courseware (DownloadClickListener sets it before Append) ----
JNI_FN(void, CMCourseInfo, SetCoursewareFlag)(JNIEnv* e, jobject o, jint i, jint flag) {
	json& items = obj(e, o)->items;
	if (i >= 0 && i < (int)items.size()) items[i]["DownloadFlag"] = flag;
}

BAG_STR(TCoursewareItem, GetEntryFilePath, "EntryFilePath")
