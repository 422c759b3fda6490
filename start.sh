#!/bin/bash
# Starts the GitHub stand-in, then the app and its main screen under Robolectric against it, and
# prints what the screen shows. "bash start.sh --sign-in" also walks through sign-in.
cd "$(dirname "$0")"
PORT=${PORT:-8766}
java stubs/github/GitHubStub.java "$PORT" &
trap 'kill $!' EXIT
URL=http://localhost:$PORT/
mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dgithubstars.apiUrl="$URL" \
  -Dgithubstars.signInUrl="$URL" -Dsignin="$([ "$1" = --sign-in ] && echo true || echo false)"
