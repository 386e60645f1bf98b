#!/usr/bin/env bash
# Starts the app as a user would: the stand-in server (stubs/server), then SplashActivity under Robolectric through
# the launcher intent; prints the screen the app settles on with its visible texts, and writes target/screen.png.
#   bash start.sh                  first start
#   bash start.sh ID-NUMBER CODE   sign in with that ID-card number and security code, then start again
set -eu
cd "$(dirname "$0")"
mvn -B -q test -Dtest=LaunchApp -Dtest.quiet=false -Dsurefire.failIfNoSpecifiedTests=false \
    -Dlaunch.id="${1:-}" -Dlaunch.code="${2:-}" -DtrimStackTrace=false ${LAUNCH_OPTS:-} 2>&1 | grep -v '^\[INFO\]'
