"""Stand-in for the learning server's exam centre: exams and exercises with their right answers
(exam.json), each user's drafts, submissions and scores, exercise answers and the wrong-question
book. State lives in memory while the server runs."""
import json
import time

from server import route, page, DATA, SUCCESS, NOTHING
from areas.profile import html

STATE = {}  # (customer, user, "exam"|"exercise", id) -> the user's answers and progress


def state(s, kind, i):
    return STATE.setdefault((s["customer"], s["username"], kind, i), {"answers": {}})


def find(s, kind, i):
    return next((x for x in DATA[kind].get(s["customer"], []) if x["ID"] == i), None)


def sent(p):
    """The answers a client sent: [{ID, Options: [bool], Answer, sChecked, sWrong}] by ID."""
    return {a["ID"]: a for a in json.loads(p.get("answers") or "[]")}


def answered(a):
    return any(a.get("Options", [])) or a.get("Answer", "").strip() != ""


def right(q, a):
    if q["Type"] == 4:
        return a.get("Answer", "").strip().lower() == q["Right"].strip().lower()
    return "".join(chr(65 + n) for n, c in enumerate(a.get("Options", [])) if c) == "".join(sorted(q["Right"]))


def questions(qs, answers, key, solved):
    """The questions as the client shows them; the user's answers under Check/Answer (still open)
    or MyAnswer (submitted); right answers and explanations only when solved."""
    out = []
    for q in qs:
        a = answers.get(q["ID"], {})
        marks = a.get("Options", [])
        item = {"ID": q["ID"], "Type": q["Type"], "Question": q["Question"], "sChecked": a.get("sChecked", False),
                "sWrong": a.get("sWrong", False), "Answer": "", "MyAnswer": "",
                "Options": [{"Text": t, "Check": False, "MyAnswer": False} for t in q.get("Options", [])]}
        item[key] = a.get("Answer", "")
        for n, o in enumerate(item["Options"]):
            o["Check" if key == "Answer" else "MyAnswer"] = n < len(marks) and bool(marks[n])
        if solved:
            item.update(RightAnswer=q["Right"], Description=q.get("Description", ""))
        out.append(item)
    return out


# ---- exams ----
def handed_in(s, x):
    """(user, state) of each user of the customer who handed the exam in."""
    return [(u, v) for (c, u, k, i), v in STATE.items() if c == s["customer"] and k == "exam" and i == x["ID"] and v.get("done")]


def exam_item(s, x):
    st = state(s, "exam", x["ID"])
    done = len(handed_in(s, x))
    item = {k: v for k, v in x.items() if k != "questions"}
    item.update(Questioncount=len(x["questions"]), Fullmark=sum(q["Value"] for q in x["questions"]),
                Usercompletecount=done, Uncompletecount=max(x["Requirecount"] - done, 0),
                IsComplete=st.get("done", False), Testscores=st.get("Testscores", 0),
                Completetime=st.get("Completetime", ""), CurrIndex=st.get("CurrIndex", 0),
                RemainTime=st.get("RemainTime", x["Duration"] * 60))
    return item


@route("/exam/list")
def exams(p, s):
    return page([exam_item(s, x) for x in DATA["exams"].get(s["customer"], []) if p.get("id", x["ID"]) == x["ID"]], p)


@route("/exam/questions")
def exam_questions(p, s):
    x, st = find(s, "exams", p.get("id")), state(s, "exam", p.get("id"))
    if x is None or st.get("done"):
        return {"result": NOTHING}
    return {"result": SUCCESS, "items": questions(x["questions"], st["answers"], "Answer", False)}


@route("/exam/save")
def exam_save(p, s):
    st = state(s, "exam", p.get("id"))
    if find(s, "exams", p.get("id")) is None or st.get("done"):
        return {"result": NOTHING}
    st["answers"] = sent(p)
    return {"result": SUCCESS}


@route("/exam/update")
def exam_update(p, s):
    x, st = find(s, "exams", p.get("ID")), state(s, "exam", p.get("ID"))
    if x is None:
        return {"result": NOTHING}
    if not st.get("done"):
        st.update(CurrIndex=int(p.get("CurrIndex") or 0), RemainTime=int(p.get("RemainTime") or 0))
    return {"result": SUCCESS, "item": exam_item(s, x)}


@route("/exam/commit")
def exam_commit(p, s):
    x, st = find(s, "exams", p.get("id")), state(s, "exam", p.get("id"))
    if x is None or st.get("done"):
        return {"result": NOTHING}
    answers = sent(p)
    score = sum(q["Value"] for q in x["questions"] if right(q, answers.get(q["ID"], {})))
    st.update(answers=answers, done=True, Testscores=score, Completetime=time.strftime("%Y-%m-%d %H:%M"))
    return {"result": SUCCESS, "Testscores": score}


@route("/exam/review")
def exam_review(p, s):
    x, st = find(s, "exams", p.get("id")), state(s, "exam", p.get("id"))
    if x is None or not st.get("done") or not x.get("ViewAnswer"):
        return {"result": NOTHING}
    return {"result": SUCCESS, "items": questions(x["questions"], st["answers"], "MyAnswer", True)}


@route("/exam/rank")
def exam_rank(p, s):
    """The exam's results page (HTML): who handed it in, the best score first."""
    x = find(s, "exams", p.get("id"))
    if x is None:
        return {"result": NOTHING}
    users = DATA["users"][s["customer"]]
    done = sorted(handed_in(s, x), key=lambda uv: (-uv[1]["Testscores"], uv[0]))
    return html(x["Title"], [(n + 1, users.get(u, {}).get("FullName", u), v["Testscores"]) for n, (u, v) in enumerate(done)])


# ---- exercises and the wrong-question book ----
def exercise_item(s, x):
    st = state(s, "exercise", x["ID"])
    done = sum(1 for q in x["questions"] if answered(st["answers"].get(q["ID"], {})))
    item = {k: v for k, v in x.items() if k != "questions"}
    item.update(Questioncount=len(x["questions"]), Uncompletecount=len(x["questions"]) - done,
                Usercompletecount=done, CurIndex=st.get("CurIndex", 0))
    return item


@route("/exercise/list")
def exercises(p, s):
    return page([exercise_item(s, x) for x in DATA["exercises"].get(s["customer"], []) if p.get("id", x["ID"]) == x["ID"]], p)


@route("/exercise/questions")
def exercise_questions(p, s):
    x, st = find(s, "exercises", p.get("id")), state(s, "exercise", p.get("id"))
    if x is None:
        return {"result": NOTHING}
    return {"result": SUCCESS, "CurIndex": st.get("CurIndex", 0), "items": questions(x["questions"], st["answers"], "Answer", True)}


@route("/exercise/save")
def exercise_save(p, s):
    st = state(s, "exercise", p.get("id"))
    st["answers"].update(sent(p))
    st["CurIndex"] = int(p.get("CurIndex") or 0)
    st.setdefault("wrong", {}).update({i: bool(a.get("sWrong")) for i, a in sent(p).items() if answered(a)})
    return {"result": SUCCESS}


@route("/exercise/counts")
def exercise_counts(p, s):
    x, st = find(s, "exercises", p.get("id")), state(s, "exercise", p.get("id"))
    if x is None:
        return {"result": NOTHING}
    return {"result": SUCCESS, "Right": sum(1 for q in x["questions"] if right(q, st["answers"].get(q["ID"], {}))),
            "Wrong": sum(1 for w in st.get("wrong", {}).values() if w)}


@route("/exercise/wrong")
def wrong_questions(p, s):
    x, st = find(s, "exercises", p.get("id")), state(s, "exercise", p.get("id"))
    wrong = [q for q in (x or {}).get("questions", []) if st.get("wrong", {}).get(q["ID"])]
    return {"result": SUCCESS if wrong else NOTHING,
            "items": questions(wrong, {q["ID"]: {"sWrong": True} for q in wrong}, "Answer", True)}


@route("/exercise/savewrong")
def wrong_save(p, s):
    st = state(s, "exercise", p.get("id"))
    for i, a in sent(p).items():
        if a.get("sChecked"):  # the answer practised in the book, with its verdict, is the exercise's own
            st["answers"][i] = a
            st.setdefault("wrong", {})[i] = bool(a.get("sWrong"))
    return {"result": SUCCESS}


@route("/exercise/clear")
def exercise_clear(p, s):
    st = state(s, "exercise", p.get("id"))
    st.update(answers={}, CurIndex=0)
    return {"result": SUCCESS}
