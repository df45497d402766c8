"""Stand-in for the learning server's surveys: the open surveys of a user, one survey's questions,
and the answers a user submits (kept in memory; a survey a user has answered is no longer open to
him). Seed data: survey.json beside this file."""
import json

from server import route, page, DATA, SUCCESS, NOTHING

INCOMPLETE, BAD_FORMAT = -1, 7  # IMCommon.TResult EUnknownError, EProtocolFormatError


def answers_of(s, survey):
    """user name -> {question ID: answer} for the survey."""
    return DATA.setdefault("survey_answers", {}).setdefault(s["customer"], {}).setdefault(survey["ID"], {})


def open_surveys(s):
    return [v for v in DATA["surveys"].get(s["customer"], []) if s["username"] not in answers_of(s, v)]


def open_survey(p, s):
    return next((v for v in open_surveys(s) if v["ID"] == p.get("ID")), None)


def answered(q, a):
    if q["Type"] == 4:
        return isinstance(a, str) and a.strip() != ""
    ids = [o["ID"] for o in q["Options"]]
    return isinstance(a, list) and len(a) == len(set(a)) and 0 < len(a) <= (len(ids) if q["Type"] == 2 else 1) \
        and all(i in ids for i in a)


@route("/survey/list")
def survey_list(p, s):
    """Open surveys, or the one with ID; Completecount counts the users who answered it."""
    return page([{**{k: v for k, v in survey.items() if k != "items"}, "Completecount": len(answers_of(s, survey))}
                 for survey in open_surveys(s) if p.get("ID", survey["ID"]) == survey["ID"]], p)


@route("/survey/get")
def survey_get(p, s):
    v = open_survey(p, s)
    return {"result": SUCCESS, "ID": v["ID"], "Title": v["Title"], "items": v["items"]} if v else {"result": NOTHING}


@route("/survey/commit")
def survey_commit(p, s):
    v = open_survey(p, s)
    if v is None:
        return {"result": NOTHING}
    try:
        answers = json.loads(p.get("Answers", ""))
    except ValueError:
        return {"result": BAD_FORMAT}
    if not isinstance(answers, dict) or not all(answered(q, answers.get(q["ID"])) for q in v["items"]):
        return {"result": INCOMPLETE}
    answers_of(s, v)[s["username"]] = {q["ID"]: answers[q["ID"]] for q in v["items"]}
    return {"result": SUCCESS}
