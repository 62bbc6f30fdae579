#!/usr/bin/env bash
# Starts a local RabbitMQ (Debian's rabbitmq-server) with its management plugin for the broker
# tests and example: AMQP on localhost:5672, management API on localhost:15672, guest/guest.
# Installs it when missing; returns at once when both ports already answer. Run as root.
set -euo pipefail

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if answers 5672 && answers 15672; then
  echo "rabbitmq: already running"
  exit 0
fi

if ! command -v rabbitmq-server >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq rabbitmq-server >/dev/null
fi

# Writes enabled_plugins only; works whether or not the node runs.
rabbitmq-plugins enable --offline rabbitmq_management >/dev/null

if ! answers 5672; then
  # The Debian wrapper runs the node as the rabbitmq user; -detached returns at once.
  rabbitmq-server -detached || true  # a node already starting is waited for below
fi

for _ in $(seq 1 120); do
  if answers 5672 && answers 15672; then
    echo "rabbitmq: AMQP 5672 and management 15672 answer"
    exit 0
  fi
  sleep 1
done
echo "rabbitmq: did not answer on 5672 and 15672 within 120 s" >&2
exit 1
