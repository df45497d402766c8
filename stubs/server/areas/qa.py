"""Stand-in for the learning server's questions and answers: categories, question lists (hot, by
category, mine, searched), a question's answers, asking, answering, following, liking, the best
answer (its reward moves from the asker's points to the answerer's) and uploaded pictures."""
import base64
import itertools
import time

from server import route, page, DATA, SUCCESS, NOTHING, user_of

FAILED, DUPLICATE_RATING = -1, -14  # IMCommon.TResult: EUnknownError, EDuplicaterating
PICS = {}  # picture id -> bytes
_ids = itertools.count(1)


def _questions(s):
    return DATA["questions"].setdefault(s["customer"], [])


def _question(s, qid):
    return next((q for q in _questions(s) if q["ID"] == qid), None)


def _person(s, name):
    return DATA["users"][s["customer"]].get(name, {})


def _pic(q, data):
    if data:
        pid = "np%d" % next(_ids)
        PICS[pid] = base64.b64decode(data)
        q["Pic"] = pid


def _pics(q):
    url = "qa/pic?id=" + q["Pic"] if q.get("Pic") else ""
    return {"Pic_url": url, "Thumburl": url}


def _activity(q):
    return max([q["Pubdate"]] + [a["Pubdate"] for a in q["Answers"]])


def _item(s, q):
    titles = {c["ID"]: c["CategoryTitle"] for c in DATA["qa_categories"].get(s["customer"], [])}
    asker = _person(s, q["Questioner"])
    return {"ID": q["ID"], "Question": q["Question"], "Value": q["Value"], "Pubdate": q["Pubdate"],
            "PV": len(q["Followers"]), "Attention": int(s["username"] in q["Followers"]),
            "Answercount": len(q["Answers"]), "Isresolved": int(bool(q.get("Best"))),
            "Qcategoryid": q["Category"], "Qcategorytitle": titles.get(q["Category"], ""),
            "Questioner_username": q["Questioner"], "Questioner_fullname": asker.get("FullName", ""),
            "Questioner_icon": asker.get("Headimage", ""), **_pics(q)}


def _answer(s, q, a):
    who = _person(s, a["Answerer"])
    return {"ID": a["ID"], "Answer": a["Answer"], "Pubdate": a["Pubdate"], "PV": len(a["Likes"]),
            "Isliked": int(s["username"] in a["Likes"]), "Answerflag": int(q.get("Best") == a["ID"]),
            "Answerer_username": a["Answerer"], "Answerer_fullname": who.get("FullName", ""),
            "Answerer_icon": who.get("Headimage", ""), **_pics(a)}


def _now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


@route("/qa/categories")
def categories(p, s):
    cats = DATA["qa_categories"].get(s["customer"], [])
    items = [dict(c, Questioncount=sum(q["Category"] == c["ID"] for q in _questions(s))) for c in cats]
    return {"result": SUCCESS, "total": len(items), "items": items}


# type: hot (latest activity first), category (id), my, myanswer, attention, id
@route("/qa/list")
def questions(p, s):
    me, kind, qid = s["username"], p.get("type", "hot"), p.get("id", "")
    tests = {"hot": lambda q: True, "category": lambda q: q["Category"] == qid, "id": lambda q: q["ID"] == qid,
             "my": lambda q: q["Questioner"] == me, "attention": lambda q: me in q["Followers"],
             "myanswer": lambda q: any(a["Answerer"] == me for a in q["Answers"])}
    found = sorted((q for q in _questions(s) if tests.get(kind, lambda q: False)(q)), key=_activity, reverse=True)
    return page([_item(s, q) for q in found], p)


# A key matches a question's text or its category's title; `category` narrows to one category.
@route("/qa/search")
def search(p, s):
    key, cat = p.get("key", "").strip().lower(), p.get("category", "")
    found = [i for i in (_item(s, q) for q in _questions(s))
             if (key in i["Question"].lower() or key in i["Qcategorytitle"].lower()) and cat in ("", i["Qcategoryid"])]
    if found:  # the keys searched most are the hot keys (search/hotkeys)
        counts = DATA.setdefault("searchCounts", {}).setdefault(s["customer"], {}).setdefault("qa", {})
        counts[key] = counts.get(key, 0) + 1
    return page(found, p)


# A question's answers, paged, with the best answer also in `heads`.
@route("/qa/detail")
def detail(p, s):
    q = _question(s, p.get("id", ""))
    if q is None:
        return {"result": NOTHING}
    reply = page([_answer(s, q, a) for a in q["Answers"]], p)
    reply["heads"] = [_answer(s, q, a) for a in q["Answers"] if a["ID"] == q.get("Best")]
    return reply


@route("/qa/ask")
def ask(p, s):
    user, value = user_of(s), int(p.get("Value") or 0)
    if not p.get("Question", "").strip() or value < 0 or value > user.get("Value", 0):
        return {"result": FAILED}
    q = {"ID": "nq%d" % next(_ids), "Category": p.get("Qcategoryid", ""),
         "Questioner": s["username"], "Question": p["Question"], "Value": value, "Pubdate": _now(),
         "Experts": [e for e in p.get("Experts", "").split(",") if e], "Followers": [], "Answers": []}
    _pic(q, p.get("File"))
    user["Value"] -= value
    _questions(s).append(q)
    return {"result": SUCCESS, "ID": q["ID"]}


@route("/qa/answer")
def answer(p, s):
    q = _question(s, p.get("id", ""))
    if q is None:
        return {"result": NOTHING}
    a = {"ID": "na%d" % next(_ids), "Answerer": s["username"], "Answer": p.get("Answer", ""),
         "Pubdate": _now(), "Likes": []}
    _pic(a, p.get("File"))
    q["Answers"].append(a)
    return {"result": SUCCESS, "ID": a["ID"]}


# Follows the question, or stops following it.
@route("/qa/attention")
def attention(p, s):
    q = _question(s, p.get("id", ""))
    if q is None:
        return {"result": NOTHING}
    f = q["Followers"]
    f.remove(s["username"]) if s["username"] in f else f.append(s["username"])
    return {"result": SUCCESS, "Attention": int(s["username"] in f), "PV": len(f)}


def _answer_of(s, p):
    q = _question(s, p.get("qid", ""))
    a = next((a for a in q["Answers"] if a["ID"] == p.get("aid")), None) if q else None
    return q, a


@route("/qa/like")
def like(p, s):
    q, a = _answer_of(s, p)
    if a is None:
        return {"result": NOTHING}
    if s["username"] in a["Likes"]:
        return {"result": DUPLICATE_RATING}
    a["Likes"].append(s["username"])
    return {"result": SUCCESS, "PV": len(a["Likes"])}


# Only the asker picks, once; the reward goes to the answerer.
@route("/qa/best")
def best(p, s):
    q, a = _answer_of(s, p)
    if a is None:
        return {"result": NOTHING}
    if q["Questioner"] != s["username"] or q.get("Best"):
        return {"result": FAILED}
    q["Best"] = a["ID"]
    who = DATA["users"][s["customer"]].get(a["Answerer"])
    if who is not None:
        who["Value"] = who.get("Value", 0) + q["Value"]
    return {"result": SUCCESS}


@route("/qa/pic", session=False)
def picture(p, s):
    return PICS.get(p.get("id", ""), b"")
