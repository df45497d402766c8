// Stand-in for the renderer half of libmlplayer-jni: the natives of com.soldenor.mlplayer.
// CMPlayerUtility, which decoded 3mv/3ma/aac streams and drew them into the SDL surface. This one
// plays by the clock and decodes nothing. A media file here is a header line
// "<format> <duration ms> [<width>x<height>]" followed by the stream's bytes. OpenUrl loads the
// downloaded copy (<files dir>/dld/download/<mediakey>/) if there is one, else the URL, on a
// thread of its own; playback starts by itself once the buffer holds the settings' BufTime seconds
// (or the whole file), unless paused by hand, and the position never runs past what is loaded.
// Events go back through PostToFunc (1 state, 2 buffer percent, 3 end of play, 4 error with its
// TResult code). While a video (format 2) plays, a black frame of its size goes through
// PostToVideoDraw when it starts, seeks, gets a surface and when the controller reads the clock.
#include "../../src/main/cpp/core.h"
#include <chrono>
#include <condition_variable>
#include <filesystem>
#include <fstream>
#include <mutex>
#include <thread>

namespace fs = std::filesystem;
using Clock = std::chrono::steady_clock;

#define PLAYER_FN(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_soldenor_mlplayer_CMPlayerUtility_##name

enum { MState = 1, MBuffer = 2, MCompleted = 3, MError = 4 };
enum { SOpening = 1, SPlaying = 2, SPaused = 3, SStopped = 4 };  // arg1 of MState

struct Player {
	std::mutex m;
	std::condition_variable cv;
	JavaVM* vm = nullptr;
	jobject self = nullptr;  // the CMPlayerUtility while it is initialised
	jmethodID postFunc = nullptr, postDraw = nullptr;
	std::thread worker;
	bool quit = false, manuPause = false, playing = false, started = false, loadedAll = false, video = false;
	long long duration = 0, base = 0, loaded = 0, total = 0, bufMs = 0;
	int w = 0, h = 0;
	std::string head;  // the header line while it comes in
	Clock::time_point since;
};
static Player& P = *new Player;  // never destroyed: a worker may outlive the exit

static long long loadedMs() {
	return P.loadedAll ? P.duration : P.total > 0 ? P.duration * P.loaded / P.total : 0;
}

static long long pos() {
	if (!P.playing) return P.base;
	long long t = P.base + std::chrono::duration_cast<std::chrono::milliseconds>(Clock::now() - P.since).count();
	return std::min(t, loadedMs());
}

static void call(JNIEnv* e, int type, int arg1, int arg2 = 0) {
	if (P.self) e->CallVoidMethod(P.self, P.postFunc, type, arg1, arg2);
	if (e->ExceptionCheck()) e->ExceptionClear();
}

// A frame of the playing video, drawn on the calling (UI) thread: the Java side of a frame reads
// the settings, whose natives need the app's classes, which a thread of our own does not see.
static void frame(JNIEnv* e) {
	int w, h;
	{
		std::lock_guard<std::mutex> l(P.m);
		if (!P.self || !P.playing || !P.video || P.w <= 0 || P.h <= 0) return;
		w = P.w, h = P.h;
	}
	jintArray f = e->NewIntArray(w * h);
	if (f) e->CallVoidMethod(P.self, P.postDraw, f, w, h);
	if (e->ExceptionCheck()) e->ExceptionClear();
	if (f) e->DeleteLocalRef(f);
}

static void play(JNIEnv* e) {
	if (P.base >= P.duration) P.base = 0;
	P.playing = P.started = true;
	P.since = Clock::now();
	P.cv.notify_all();
	call(e, MState, SPlaying);
}

// Under the lock: takes a loaded chunk; starts playing when the buffer is full enough.
static void feed(JNIEnv* e, const char* p, size_t n) {
	P.loaded += n;
	if (P.duration <= 0 && P.head.size() < 200) {
		P.head.append(p, std::min(n, (size_t)200));
		if (P.head.find('\n') != std::string::npos)
			sscanf(P.head.c_str(), "%*s %lld %dx%d", &P.duration, &P.w, &P.h);
	}
	if (P.duration > 0 && !P.started && !P.manuPause && loadedMs() >= std::min(P.duration, P.bufMs)) play(e);
}

static void work(std::string url, std::string file) {
	JNIEnv* e;
	P.vm->AttachCurrentThreadAsDaemon((void**)&e, nullptr);
	int r = ESuccess;
	if (!file.empty()) {
		std::ifstream in(file, std::ios::binary);
		std::string s((std::istreambuf_iterator<char>(in)), std::istreambuf_iterator<char>());
		std::lock_guard<std::mutex> l(P.m);
		P.total = s.size();
		feed(e, s.data(), s.size());
	} else {
		r = getUrl(url, [&](const char* p, size_t n) {
			std::lock_guard<std::mutex> l(P.m);
			feed(e, p, n);
			call(e, MBuffer, (int)std::min(100LL, loadedMs() * 100 / std::max(1LL, std::min(P.duration, P.bufMs))));
		}, [&](long long, long long total) {
			std::lock_guard<std::mutex> l(P.m);
			P.total = total;
			return !P.quit;
		});
	}
	std::unique_lock<std::mutex> l(P.m);
	if (r == ESuccess && P.duration <= 0) r = EProtocolFormatError;
	if (r != ESuccess && !P.quit) call(e, MError, r);
	P.loadedAll = r == ESuccess;
	if (P.loadedAll && !P.started && !P.manuPause) play(e);
	while (P.loadedAll && !P.quit) {
		long long now = pos();
		if (P.playing && now >= P.duration) {
			P.base = P.duration;
			P.playing = false;
			call(e, MCompleted, 0);
		}
		long long wait = P.playing ? std::max(1LL, P.duration - pos()) : 1000;
		P.cv.wait_for(l, std::chrono::milliseconds(wait));
	}
	l.unlock();
	P.vm->DetachCurrentThread();
}

// Ends the loading and the clock of the media open now, and forgets it.
static void shut() {
	{
		std::lock_guard<std::mutex> l(P.m);
		P.quit = true;
		P.cv.notify_all();
	}
	if (P.worker.joinable()) P.worker.join();
	P.quit = P.playing = P.started = P.loadedAll = false;
	P.duration = P.base = P.loaded = P.total = 0;
	P.w = P.h = 0;
	P.head.clear();
}

static jfieldID context(JNIEnv* e, jobject o) {
	jclass c = e->GetObjectClass(o);
	jfieldID f = e->GetFieldID(c, "mNativeContext", "I");
	e->DeleteLocalRef(c);
	return f;
}

// Fails while this utility is initialised already (CMVideoUI then closes it and tries again).
PLAYER_FN(jboolean, Init)(JNIEnv* e, jobject o) {
	if (e->GetIntField(o, context(e, o))) return false;
	shut();
	if (P.self) e->DeleteGlobalRef(P.self);  // an earlier utility that was never closed
	e->GetJavaVM(&P.vm);
	jclass c = e->GetObjectClass(o);
	P.postFunc = e->GetMethodID(c, "PostToFunc", "(III)V");
	P.postDraw = e->GetMethodID(c, "PostToVideoDraw", "([III)V");
	e->DeleteLocalRef(c);
	P.self = e->NewGlobalRef(o);
	e->SetIntField(o, context(e, o), 1);
	return true;
}

PLAYER_FN(void, Close)(JNIEnv* e, jobject o) {
	shut();
	if (P.self) e->DeleteGlobalRef(P.self);
	P.self = nullptr;
	e->SetIntField(o, context(e, o), 0);
}

PLAYER_FN(void, OpenUrl)(JNIEnv* e, jobject, jstring url, jint format, jstring mediakey) {
	if (!P.self) return;
	shut();
	std::string u = serverUrl(e, jstr(e, url)), key = jstr(e, mediakey), file;
	std::error_code ec;
	if (!key.empty())
		for (auto& f : fs::directory_iterator(dataDir(e) + "/dld/download/" + key, ec))
			if (f.is_regular_file()) file = f.path().string();
	P.bufMs = atoll(cfg(e, "BufTime").c_str()) * 1000;
	P.video = format == 2;
	P.manuPause = false;
	call(e, MState, SOpening);
	if (file.empty() && (u.empty() || g_offline)) call(e, MError, u.empty() ? ENothing : ENotSupportOffline);
	else P.worker = std::thread(work, u, file);
}

PLAYER_FN(void, Play)(JNIEnv* e, jobject) {
	{
		std::lock_guard<std::mutex> l(P.m);
		if (P.duration > 0 && !P.playing) play(e);
	}
	frame(e);
}

PLAYER_FN(void, Pause)(JNIEnv* e, jobject) {
	std::lock_guard<std::mutex> l(P.m);
	P.base = pos();
	P.playing = false;
	call(e, MState, SPaused);
}

// Stops and goes back to the start; the media stays open.
PLAYER_FN(void, Stop)(JNIEnv* e, jobject) {
	std::lock_guard<std::mutex> l(P.m);
	P.base = 0;
	P.playing = false;
	call(e, MState, SStopped);
}

PLAYER_FN(void, SetManuPause)(JNIEnv*, jobject, jboolean m) {
	std::lock_guard<std::mutex> l(P.m);
	P.manuPause = m;
}

PLAYER_FN(jint, Duration)(JNIEnv*, jobject) {
	std::lock_guard<std::mutex> l(P.m);
	return (jint)P.duration;
}

// The controller reads the clock once a second while shown: the frame of that second is drawn.
PLAYER_FN(jint, GetPosition)(JNIEnv* e, jobject) {
	frame(e);
	std::lock_guard<std::mutex> l(P.m);
	return (jint)std::min(pos(), P.duration);
}

PLAYER_FN(jboolean, IsPlaying)(JNIEnv*, jobject) {
	std::lock_guard<std::mutex> l(P.m);
	return P.playing && pos() < P.duration;
}

PLAYER_FN(void, SetPosition)(JNIEnv* e, jobject, jint p) {
	{
		std::lock_guard<std::mutex> l(P.m);
		P.base = std::max(0LL, std::min((long long)p, P.duration));
		P.since = Clock::now();
		P.cv.notify_all();
	}
	frame(e);
}

// A new surface gets a frame at once.
PLAYER_FN(void, SetDrawSize)(JNIEnv* e, jobject, jint, jint) { frame(e); }
